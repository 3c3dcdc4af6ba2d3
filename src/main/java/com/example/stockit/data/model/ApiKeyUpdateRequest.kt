package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 更新 api_key / api_secret 的请求体。 */
data class ApiKeyUpdateRequest(
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("api_secret") val apiSecret: String
)
