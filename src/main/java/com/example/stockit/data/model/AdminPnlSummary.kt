/*
 * Holds a Gson-parsed profit summary whose snake_case JSON keys map to camelCase properties
 * through SerializedName.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to zero when its key is absent.
 */
data class AdminPnlSummary(
    @SerializedName("total_profit") val totalProfit: Double = 0.0,
    @SerializedName("total_closed") val totalClosed: Int = 0,
    @SerializedName("win_count") val winCount: Int = 0,
    @SerializedName("win_rate") val winRate: Double = 0.0,
    @SerializedName("total_assets") val totalAssets: Double = 0.0
)
