/*
 * Describes a user account for admin use, mapping snake_case JSON keys through Gson; the invite
 * code and both timestamps stay null when absent.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminUserBasic(
    val id: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val role: String = "",
    val enabled: Boolean = false,
    @SerializedName("invite_code") val inviteCode: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("last_login_at") val lastLoginAt: String? = null
) {
    /**
     * Falls back to username when nickname is empty or whitespace, so nickname " " with username
     * "ann" gives "ann".
     */
    val displayName: String get() = nickname.ifBlank { username }
}
