/*
 * A single trade entry that a CalendarDay lists, mapped by Gson; two fields come from snake_case
 * keys.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must check for absent values.
 */
data class CalendarTrade(
    val type: String? = null,
    @SerializedName("sub_username") val subUsername: String? = null,
    val symbol: String? = null,
    val amount: Double? = null,
    val price: Double? = null,
    val profit: Double? = null,
    @SerializedName("profit_pct") val profitPct: Double? = null,
    val reason: String? = null,
    val time: String? = null
)
