package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** One operation log row across all users. */
data class AdminLogItem(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int? = null,
    val username: String = "",
    val level: String = "",
    val action: String = "",
    val symbol: String? = null,
    val message: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
)
