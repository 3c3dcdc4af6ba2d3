/*
 * Describes a single trade listed under an admin calendar day, mapped by Gson from snake_case
 * keys.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only createdAt is nullable, with a null default; every other field falls back to zero or an
 * empty string.
 */
data class AdminCalendarTrade(
    val type: String = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("display_name")
    val displayName: String = "",
    @SerializedName("account_type")
    val accountType: String = "",
    val symbol: String = "",
    val amount: Double = 0.0,
    val price: Double = 0.0,
    val profit: Double = 0.0,
    @SerializedName("profit_pct")
    val profitPct: Double = 0.0,
    val reason: String = "",
    val time: String = "",
    @SerializedName("created_at")
    val createdAt: String? = null,
)
