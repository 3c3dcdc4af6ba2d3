/*
 * Holds one keyed setting as plain strings for Gson; every field has a default, so a missing type
 * falls back to "text".
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminConfigItem(
    val key: String = "",
    val label: String = "",
    val desc: String = "",
    val type: String = "text",
    val effect: String = "",
    val value: String = "",
    @SerializedName("updated_at") val updatedAt: String? = null
)
