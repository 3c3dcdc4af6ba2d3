package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 管理后台 - 通知渠道配置状态 */
data class AdminPushStatus(
    @SerializedName("telegram_enabled") val telegramEnabled: Boolean = false,
    @SerializedName("admin_id") val adminId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("bark_enabled") val barkEnabled: Boolean = false
)
