/*
 * Holds one log entry; only symbol and createdAt may be null, while the rest default to empty or
 * zero.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminUserLog(
    val id: Int = 0,
    val level: String = "",
    val action: String = "",
    val symbol: String? = null,
    val message: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
)
