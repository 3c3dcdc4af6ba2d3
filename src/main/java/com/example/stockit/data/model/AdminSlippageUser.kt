/*
 * Per-user slippage totals for the admin screen, with reject and warn counts plus average and
 * maximum slip.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminSlippageUser(
    @SerializedName("user_id") val userId: Int = 0,
    val username: String = "",
    val nickname: String = "",
    val count: Int = 0,
    val reject: Int = 0,
    val warn: Int = 0,
    @SerializedName("avg_slip") val avgSlip: Double = 0.0,
    @SerializedName("max_slip") val maxSlip: Double = 0.0
) {
    /**
     * Uses username when nickname is blank.
     */
    val displayName: String get() = nickname.ifBlank { username }
}
