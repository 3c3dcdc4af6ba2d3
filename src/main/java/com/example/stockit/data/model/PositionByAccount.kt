/*
 * Per-account position row mapped by Gson; every field is nullable and defaults to null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class PositionByAccount(
    @SerializedName("user_id") val userId: Int? = null,
    val username: String? = null,
    val nickname: String? = null,
    val count: Int? = null,
    val max: Int? = null
)
