/*
 * Request body for updating push settings, sent with snake_case keys; every field is required
 * except barkKey, which defaults to null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class PushConfigUpdateRequest(
    @SerializedName("telegram_enabled") val telegramEnabled: Boolean,
    @SerializedName("telegram_user_id") val telegramUserId: String,
    @SerializedName("bark_enabled") val barkEnabled: Boolean,
    @SerializedName("bark_key") val barkKey: String? = null,
    @SerializedName("bark_server") val barkServer: String,
    val events: Map<String, Boolean>
)
