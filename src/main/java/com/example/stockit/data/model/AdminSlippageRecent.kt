/*
 * One recent slippage event for the admin screen, mapped by Gson from snake_case JSON keys.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminSlippageRecent(
    val id: Long = 0,
    val username: String = "",
    val nickname: String = "",
    val symbol: String = "",
    val side: String = "",
    val kind: String = "",
    @SerializedName("slip_pct") val slipPct: Double = 0.0,
    @SerializedName("created_at") val createdAt: String? = null
) {
    /**
     * Nickname unless it is empty or whitespace-only, otherwise username.
     */
    val displayName: String get() = nickname.ifBlank { username }
}
