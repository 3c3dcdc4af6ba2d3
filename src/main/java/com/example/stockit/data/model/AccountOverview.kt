/*
 * Holds one account's summary as Gson parses it from JSON. Snake_case keys such as total_value and
 * holding_pnl map to camelCase properties through SerializedName, while username and nickname
 * match their keys directly.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null
 * rather than becoming zero or false, and callers must null-check each value.
 */
data class AccountOverview(
    @SerializedName("user_id")
    val userId: Int? = null,
    val username: String? = null,
    val nickname: String? = null,
    @SerializedName("is_current")
    val isCurrent: Boolean? = null,
    @SerializedName("total_value")
    val totalValue: Double? = null,
    @SerializedName("spot_usdt")
    val spotUsdt: Double? = null,
    @SerializedName("spot_asset_market")
    val spotAssetMarket: Double? = null,
    @SerializedName("holding_cost")
    val holdingCost: Double? = null,
    @SerializedName("holding_pnl")
    val holdingPnl: Double? = null,
    @SerializedName("closed_profit")
    val closedProfit: Double? = null,
    @SerializedName("position_count")
    val positionCount: Int? = null,
    @SerializedName("max_positions")
    val maxPositions: Int? = null,
    @SerializedName("account_type")
    val accountType: String? = null,
)
