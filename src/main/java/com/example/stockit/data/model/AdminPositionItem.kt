/*
 * Describes one position row parsed by Gson, mapping snake_case JSON keys to Kotlin properties;
 * keys without SerializedName match their property names directly.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor that Gson can use, leaving
 * absent keys at these defaults; only entryTime is nullable.
 */
data class AdminPositionItem(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("account_type") val accountType: String = "",
    val role: String = "",
    @SerializedName("can_close") val canClose: Boolean = false,
    @SerializedName("close_block_reason") val closeBlockReason: String = "",
    val symbol: String = "",
    val amount: Double = 0.0,
    @SerializedName("entry_price") val entryPrice: Double = 0.0,
    @SerializedName("current_price") val currentPrice: Double = 0.0,
    @SerializedName("price_stale") val priceStale: Boolean = false,
    @SerializedName("market_value") val marketValue: Double = 0.0,
    val cost: Double = 0.0,
    @SerializedName("unrealized_profit") val unrealizedProfit: Double = 0.0,
    @SerializedName("profit_pct") val profitPct: Double = 0.0,
    @SerializedName("add_times") val addTimes: Int = 0,
    @SerializedName("holding_days") val holdingDays: Int = 0,
    @SerializedName("entry_time") val entryTime: String? = null
)
