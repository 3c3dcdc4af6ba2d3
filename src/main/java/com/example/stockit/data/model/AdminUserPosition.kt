/*
 * Holds one position row: symbol, entry price, amount, cost and the add-times count. Only
 * entryTime may be null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminUserPosition(
    val symbol: String = "",
    @SerializedName("entry_price") val entryPrice: Double = 0.0,
    val amount: Double = 0.0,
    val cost: Double = 0.0,
    @SerializedName("add_times") val addTimes: Int = 0,
    @SerializedName("entry_time") val entryTime: String? = null,
)
