/*
 * Holds one payment event record; id defaults to 0 and every other field, txHash included, may be
 * null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminLicensePaymentEventItem(
    val id: Long = 0,
    @SerializedName("event_type") val eventType: String? = null,
    val message: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("tx_hash") val txHash: String? = null
)
