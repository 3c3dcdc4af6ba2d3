/*
 * Per-symbol slippage tally holding an event count and an average slip, read by Gson.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminSlippageSymbol(
    val symbol: String = "",
    val count: Int = 0,
    @SerializedName("avg_slip") val avgSlip: Double = 0.0
)
