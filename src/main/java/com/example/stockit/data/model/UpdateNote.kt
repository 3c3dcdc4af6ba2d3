package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 更新日志。
 */
data class UpdateNote(
    val id: Int? = null,
    val version: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val highlights: List<String>? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
