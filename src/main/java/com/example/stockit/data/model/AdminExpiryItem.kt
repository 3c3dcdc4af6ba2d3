/*
 * Holds one user's account-expiry record, mapping snake_case JSON keys onto camelCase properties
 * through Gson's SerializedName.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminExpiryItem(
    val id: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val role: String = "",
    val enabled: Boolean = false,
    @SerializedName("parent_user_id") val parentUserId: Int? = null,
    @SerializedName("expire_at") val expireAt: String = "",
    @SerializedName("days_left") val daysLeft: Int = 0,
    val expired: Boolean = false
) {
    /**
     * Blank covers empty and whitespace-only, so a nickname of "  " still shows the username.
     */
    val displayName: String get() = if (nickname.isBlank()) username else nickname
}
