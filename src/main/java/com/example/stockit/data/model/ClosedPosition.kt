package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 平仓记录
 */
data class ClosedPosition(
    val id: Int? = null,
    @SerializedName("sub_user_id") val subUserId: Int? = null,
    @SerializedName("account_display") val accountDisplay: String? = null,
    val symbol: String? = null,
    val reason: String? = null,
    val profit: Double? = null,
    @SerializedName("profit_pct") val profitPct: Double? = null,
    @SerializedName("closed_time") val closedTime: String? = null,
    @SerializedName("closed_price") val closedPrice: Double? = null,
    @SerializedName("closed_amount") val closedAmount: Double? = null
)
