/*
 * Reports whether an admin API key is configured and whether it is locked.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Absent flags default to false, and lockedReason maps locked_reason.
 */
data class AdminApiKeyStatus(
    val configured: Boolean = false,
    val locked: Boolean = false,
    @SerializedName("locked_reason")
    val lockedReason: String? = null,
)
