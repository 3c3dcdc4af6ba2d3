package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** An admin-managed channel post with its schedule and send status. */
data class AdminChannelPostData(
    val id: Int = 0,
    val title: String = "",
    val caption: String = "",
    @SerializedName("image_urls") val imageUrls: List<String> = emptyList(),
    @SerializedName("scheduled_at") val scheduledAt: String? = null,
    @SerializedName("repeat_type") val repeatType: String = "none",
    val status: String = "",
    @SerializedName("message_ids") val messageIds: List<Long> = emptyList(),
    val error: String = "",
    @SerializedName("auto_pin") val autoPin: Boolean = false,
    @SerializedName("created_by") val createdBy: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("sent_at") val sentAt: String? = null
)
