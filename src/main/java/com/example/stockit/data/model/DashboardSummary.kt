package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 资产概览响应
 */
data class DashboardSummary(
    @SerializedName("total_value") val totalValue: Double? = null,
    @SerializedName("spot_usdt") val spotUsdt: Double? = null,
    @SerializedName("spot_asset_market") val spotAssetMarket: Double? = null,
    @SerializedName("futures_total") val futuresTotal: Double? = null,
    @SerializedName("futures_pnl") val futuresPnl: Double? = null,
    @SerializedName("closed_profit") val closedProfit: Double? = null,
    @SerializedName("holding_value") val holdingValue: Double? = null,
    @SerializedName("holding_cost") val holdingCost: Double? = null,
    // 底仓市价
    @SerializedName("spot_holding_market") val spotHoldingMarket: Double? = null,
    // 底仓浮动盈亏
    @SerializedName("spot_holding_pnl") val spotHoldingPnl: Double? = null,
    // 合约挂单保证金
    @SerializedName("contract_margin") val contractMargin: Double? = null,
    // 合约挂单浮动盈亏
    @SerializedName("contract_pnl") val contractPnl: Double? = null,
    // 合约挂单数量
    @SerializedName("contract_count") val contractCount: Int? = null,
    @SerializedName("total_holding_pnl") val totalHoldingPnl: Double? = null,
    @SerializedName("total_profit") val totalProfit: Double? = null,
    @SerializedName("win_rate") val winRate: Double? = null,
    @SerializedName("closed_count") val closedCount: Int? = null,
    @SerializedName("win_count") val winCount: Int? = null,
    @SerializedName("position_count") val positionCount: Int? = null,
    @SerializedName("max_positions") val maxPositions: Int? = null,
    @SerializedName("engine_alive") val engineAlive: Boolean? = null,
    @SerializedName("live_trading") val liveTrading: Boolean? = null,
    @SerializedName("emergency_stop") val emergencyStop: Boolean? = null,
    @SerializedName("exchange_ok") val exchangeOk: Boolean? = null,
    @SerializedName("cache_time") val cacheTime: String? = null,
    @SerializedName("cache_error") val cacheError: String? = null,
    // 按账号持仓分布
    @SerializedName("position_by_account") val positionByAccount: List<PositionByAccount>? = null
)
