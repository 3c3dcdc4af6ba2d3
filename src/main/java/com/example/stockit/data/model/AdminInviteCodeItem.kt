/*
 * Holds one invite code record as Gson reads it; only expiresAt is nullable, so a code may carry
 * no expiry time.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminInviteCodeItem(
    val code: String = "",
    @SerializedName("created_by") val createdBy: String = "",
    @SerializedName("duration_days") val durationDays: Int = 0,
    @SerializedName("max_uses") val maxUses: Int = 0,
    @SerializedName("used_count") val usedCount: Int = 0,
    @SerializedName("expires_at") val expiresAt: String? = null,
    val enabled: Boolean = false
)
