/*
 * Holds the admin bot and channel settings that Gson maps from snake_case JSON keys. Every
 * parameter has a default, so a key absent from the JSON keeps its default value instead of
 * becoming null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * The token comes only in masked form, and a separate flag reports whether one is set. The channel
 * id, event list and batch interval in seconds default to a placeholder, an empty list and 5.
 */
data class AdminBotConfigData(
    @SerializedName("telegram_bot_token_masked")
    val telegramBotTokenMasked: String = "",
    @SerializedName("telegram_bot_token_set")
    val telegramBotTokenSet: Boolean = false,
    @SerializedName("telegram_bot_username")
    val telegramBotUsername: String = "",
    @SerializedName("telegram_bot_enabled")
    val telegramBotEnabled: Boolean = false,
    @SerializedName("system_notice")
    val systemNotice: String = "",
    @SerializedName("telegram_channel_enabled")
    val telegramChannelEnabled: Boolean = false,
    @SerializedName("telegram_channel_id")
    val telegramChannelId: String = "@ExampleNewsChannel",
    @SerializedName("telegram_channel_events")
    val telegramChannelEvents: List<String> = emptyList(),
    @SerializedName("telegram_channel_batch_seconds")
    val telegramChannelBatchSeconds: Int = 5
)
