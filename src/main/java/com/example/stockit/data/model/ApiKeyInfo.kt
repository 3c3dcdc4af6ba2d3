package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 后台返回的 api_key 状态（key/secret 为脱敏字符串）。 */
data class ApiKeyInfo(
    @SerializedName("api_key_masked") val apiKeyMasked: String? = null,
    @SerializedName("api_secret_masked") val apiSecretMasked: String? = null,
    val set: Boolean? = null,
    @SerializedName("test_result") val testResult: Any? = null,
    @SerializedName("test_time") val testTime: String? = null
)
