/*
 * Holds one holding record read from snake_case JSON through Gson, with every field nullable so
 * that an incomplete payload still parses.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class Holding(
    val id: Int? = null,
    @SerializedName("sub_user_id") val subUserId: Int? = null,
    @SerializedName("account_display") val accountDisplay: String? = null,
    @SerializedName("can_close") val canClose: Boolean? = null,
    @SerializedName("close_block_reason") val closeBlockReason: String? = null,
    val symbol: String? = null,
    @SerializedName("entry_price") val entryPrice: Double? = null,
    val amount: Double? = null,
    val cost: Double? = null,
    @SerializedName("current_price") val currentPrice: Double? = null,
    @SerializedName("value_usdt") val valueUsdt: Double? = null,
    val profit: Double? = null,
    @SerializedName("profit_pct") val profitPct: Double? = null,
    @SerializedName("holding_days") val holdingDays: Int? = null,
    @SerializedName("add_times") val addTimes: Int? = null,
    @SerializedName("max_add_times") val maxAddTimes: Int? = null,
    @SerializedName("last_add_price") val lastAddPrice: Double? = null,
    @SerializedName("add_drop_pct") val addDropPct: Double? = null,
    @SerializedName("trailing_active") val trailingActive: Boolean? = null,
    @SerializedName("fixed_sold") val fixedSold: Boolean? = null,
    @SerializedName("stop_line_pct") val stopLinePct: Double? = null,
    @SerializedName("next_add_price") val nextAddPrice: Double? = null,
    @SerializedName("next_add_pct") val nextAddPct: Double? = null,
    @SerializedName("next_add_gap") val nextAddGap: Double? = null,
    @SerializedName("peak_profit_pct") val peakProfitPct: Double? = null,
    @SerializedName("entry_time") val entryTime: String? = null
)
