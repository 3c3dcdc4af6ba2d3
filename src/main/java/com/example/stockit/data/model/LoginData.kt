/*
 * Carries the tokens and role that a login call returns, read from snake_case keys.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    val role: String? = null,
)
