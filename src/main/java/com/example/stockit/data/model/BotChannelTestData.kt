package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 频道测试消息的应答体，含发出的 message_id。 */
data class BotChannelTestData(
    @SerializedName("message_id") val messageId: Long = 0L
)
