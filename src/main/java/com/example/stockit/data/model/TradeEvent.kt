/*
 * Represents one trade event; SerializedName maps the snake_case JSON keys onto camelCase
 * properties, and any missing key leaves its field null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class TradeEvent(
    val id: Int? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("account_display")
    val accountDisplay: String? = null,
    val action: String? = null,
    val symbol: String? = null,
    val message: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
