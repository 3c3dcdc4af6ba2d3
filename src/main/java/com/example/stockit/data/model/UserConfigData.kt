package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 用户交易配置数据，字段按 snake_case 序列化。
 */
data class UserConfigData(
    // 买入
    @SerializedName("first_drop_pct") val firstDropPct: Double? = null,
    @SerializedName("first_buy_amount") val firstBuyAmount: Double? = null,
    @SerializedName("add_drop_pct") val addDropPct: Double? = null,
    @SerializedName("add_amounts") val addAmounts: List<Double>? = null,

    // 止盈
    @SerializedName("profit_target_pct") val profitTargetPct: Double? = null,
    @SerializedName("fixed_profit_ratio") val fixedProfitRatio: Double? = null,
    @SerializedName("trailing_giveback_pct") val trailingGivebackPct: Double? = null,
    @SerializedName("trailing_floor_pct") val trailingFloorPct: Double? = null,
    @SerializedName("trailing_step_ratio") val trailingStepRatio: Double? = null,

    // 持仓
    @SerializedName("max_positions") val maxPositions: Int? = null,
    @SerializedName("max_holding_days") val maxHoldingDays: Int? = null,

    // 风控
    @SerializedName("min_24h_quote_volume") val min24hQuoteVolume: Double? = null,
    @SerializedName("max_slippage_pct") val maxSlippagePct: Double? = null,

    // 信号
    @SerializedName("deep_drop_pct") val deepDropPct: Double? = null,
    @SerializedName("rebound_pct") val reboundPct: Double? = null,
    @SerializedName("rebound_duration_sec") val reboundDurationSec: Int? = null,
    @SerializedName("pending_max_days") val pendingMaxDays: Int? = null,
    @SerializedName("monitor_interval") val monitorInterval: Int? = null,
    val blacklist: List<String>? = null,

    // AI
    @SerializedName("ai_enabled") val aiEnabled: Boolean? = null,

    // 父子账户策略对齐：父账户下发的值、子账户的偏移及范围
    @SerializedName("strategy_parent_controlled") val strategyParentControlled: Boolean? = null,
    @SerializedName("parent_user_id") val parentUserId: Int? = null,
    @SerializedName("strategy_offset_range_pct") val strategyOffsetRangePct: Double? = null,
    @SerializedName("strategy_managed_subaccounts") val strategyManagedSubaccounts: Int? = null,
    @SerializedName("strategy_parent_values") val strategyParentValues: Map<String, Double>? = null,
    @SerializedName("strategy_offsets") val strategyOffsets: Map<String, Double>? = null,
) {
    /**
     * 返回生效的回撤百分比：优先 trailing_giveback_pct，
     * 缺失时使用 trailing_floor_pct，都缺才返回默认 20.0。
     */
    val effectiveTrailingGivebackPct: Double
        get() = trailingGivebackPct ?: trailingFloorPct ?: 20.0
}
