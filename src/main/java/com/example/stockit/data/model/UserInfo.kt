package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * 用户信息。
 */
data class UserInfo(
    @SerializedName("userId") val userId: Int? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("nickName") val nickName: String? = null,
    val roles: List<String>? = null,
    @SerializedName("expire_at") val expireAt: String? = null
)
