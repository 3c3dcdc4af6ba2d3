package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 用户日志。
 */
data class UserLog(
    val id: Int? = null,
    val level: String? = null,
    val action: String? = null,
    val symbol: String? = null,
    val message: String? = null,
    @SerializedName("account_display") val accountDisplay: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
