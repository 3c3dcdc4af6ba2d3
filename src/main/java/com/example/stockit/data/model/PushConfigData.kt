/*
 * Push notification settings decoded by Gson from snake_case keys; every field is nullable, so a
 * key missing from the JSON leaves null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Bark is reported only as a barkKeySet flag, while PushConfigUpdateRequest carries the key string
 * itself.
 */
data class PushConfigData(
    @SerializedName("telegram_enabled") val telegramEnabled: Boolean? = null,
    @SerializedName("telegram_user_id") val telegramUserId: String? = null,
    @SerializedName("bark_enabled") val barkEnabled: Boolean? = null,
    @SerializedName("bark_key_set") val barkKeySet: Boolean? = null,
    @SerializedName("bark_server") val barkServer: String? = null,
    // Left untyped so any JSON shape can be deserialized
    val events: Any? = null,
    @SerializedName("bot_username") val botUsername: String? = null,
    @SerializedName("bot_url") val botUrl: String? = null
)
