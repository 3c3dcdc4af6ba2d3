package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 管理端查看的用户交易配置，字段按 snake_case 序列化。
 */
data class AdminUserConfig(
    @SerializedName("first_drop_pct") val firstDropPct: Double = 0.0,
    @SerializedName("first_buy_amount") val firstBuyAmount: Double = 0.0,
    @SerializedName("add_drop_pct") val addDropPct: Double = 0.0,
    @SerializedName("deep_drop_pct") val deepDropPct: Double = 0.0,
    @SerializedName("rebound_pct") val reboundPct: Double = 0.0,
    @SerializedName("rebound_duration_sec") val reboundDurationSec: Int = 0,
    @SerializedName("pending_max_days") val pendingMaxDays: Int = 0,
    @SerializedName("profit_target_pct") val profitTargetPct: Double = 0.0,
    @SerializedName("fixed_profit_ratio") val fixedProfitRatio: Double = 0.0,
    @SerializedName("trailing_floor_pct") val trailingFloorPct: Double = 0.0,
    @SerializedName("max_positions") val maxPositions: Int = 0,
    @SerializedName("max_holding_days") val maxHoldingDays: Int = 0,
)
