/*
 * Holds one user row as Gson maps it from JSON, binding snake_case keys through SerializedName.
 * Every property has a default, so an instance can be built with no arguments, and the derived
 * getters read only stored fields.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminUserItem(
    val id: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val role: String = "user",
    val enabled: Boolean = false,
    @SerializedName("telegram_user_id") val telegramUserId: String? = null,
    @SerializedName("parent_user_id") val parentUserId: Int? = null,
    @SerializedName("parent_username") val parentUsername: String? = null,
    @SerializedName("sub_count") val subCount: Int = 0,
    @SerializedName("position_count") val positionCount: Int = 0,
    @SerializedName("total_profit") val totalProfit: Double = 0.0,
    @SerializedName("total_value") val totalValue: Double = 0.0,
    @SerializedName("expire_at") val expireAt: String? = null,
    @SerializedName("days_left") val daysLeft: Int? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("last_login_at") val lastLoginAt: String? = null,
) {
    /**
     * Falls back to username when nickname is empty or only whitespace, e.g. nickname " " with
     * username "bob" gives "bob".
     */
    val displayName: String get() = nickname.ifBlank { username }
    /**
     * True for any of three role strings; the default role "user" gives false.
     */
    val isAdmin: Boolean get() = role in setOf("admin", "R_SUPER", "R_ADMIN")
}
