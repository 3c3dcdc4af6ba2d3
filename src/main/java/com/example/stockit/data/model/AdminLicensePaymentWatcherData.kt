/*
 * Reports the payment watcher's state: whether it is enabled, its status text, last scan, any
 * error and how many orders are pending.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminLicensePaymentWatcherData(
    val enabled: Boolean = false,
    val status: String? = null,
    @SerializedName("last_scan") val lastScan: String? = null,
    val error: String? = null,
    @SerializedName("pending_orders") val pendingOrders: Int = 0
)
