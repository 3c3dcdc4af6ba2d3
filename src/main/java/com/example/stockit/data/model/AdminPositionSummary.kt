/*
 * Carries aggregate position and user counts with cost, market value and unrealized totals, read
 * from snake_case JSON keys.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys stay at zero.
 */
data class AdminPositionSummary(
    @SerializedName("position_count") val positionCount: Int = 0,
    @SerializedName("user_count") val userCount: Int = 0,
    @SerializedName("total_cost") val totalCost: Double = 0.0,
    @SerializedName("total_market_value") val totalMarketValue: Double = 0.0,
    @SerializedName("total_unrealized") val totalUnrealized: Double = 0.0
)
