package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 告警列表的单条。 */
data class AlertItem(
    val id: Int? = null,
    val level: String? = null,
    val type: String? = null,
    val title: String? = null,
    val detail: String? = null,
    val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
