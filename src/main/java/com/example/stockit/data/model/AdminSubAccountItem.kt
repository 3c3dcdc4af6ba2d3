/*
 * Holds one sub-account row read by Gson, with snake_case JSON keys mapped to the camelCase fields
 * through @SerializedName.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 子账户列表项。 */
data class AdminSubAccountItem(
    val id: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val enabled: Boolean = false,
    @SerializedName("position_count") val positionCount: Int = 0,
    @SerializedName("closed_profit") val closedProfit: Double = 0.0,
    @SerializedName("total_value") val totalValue: Double = 0.0,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("last_login_at") val lastLoginAt: String? = null,
) {
    /**
     * Falls back to username when nickname is empty or only whitespace, so nickname "  " with
     * username "u1" shows "u1".
     */
    val displayName: String get() = nickname.ifBlank { username }
}
