/*
 * Buy, sell and profit totals read from snake_case JSON keys; each stays null when its key is
 * missing.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class CalendarSummary(
    @SerializedName("total_buy") val totalBuy: Int? = null,
    @SerializedName("total_sell") val totalSell: Int? = null,
    @SerializedName("total_profit") val totalProfit: Double? = null
)
