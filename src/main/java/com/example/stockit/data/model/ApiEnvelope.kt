package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 接口通用返回信封：code、msg、data 与 expire_at。 */
data class ApiEnvelope<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
    @SerializedName("expire_at") val expireAt: String? = null
)
