/*
 * Holds totals for the admin calendar, read by Gson from snake_case keys; each field defaults to
 * zero when its key is absent.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminCalendarSummary(
    @SerializedName("total_buy")
    val totalBuy: Int = 0,
    @SerializedName("total_sell")
    val totalSell: Int = 0,
    @SerializedName("total_profit")
    val totalProfit: Double = 0.0,
    @SerializedName("all_time_profit")
    val allTimeProfit: Double = 0.0,
    @SerializedName("active_accounts")
    val activeAccounts: Int = 0,
)
