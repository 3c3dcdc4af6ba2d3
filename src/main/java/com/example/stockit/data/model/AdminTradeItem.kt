/*
 * Carries one trade record for admin views, with Gson mapping the snake_case JSON keys. Because
 * every parameter has a default, absent keys yield zero or empty values, while profit and
 * createdAt stay null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminTradeItem(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("display_name") val displayName: String = "",
    val symbol: String = "",
    val side: String = "",
    val price: Double = 0.0,
    val amount: Double = 0.0,
    @SerializedName("quote_amount") val quoteAmount: Double = 0.0,
    val profit: Double? = null,
    val reason: String = "",
    val status: String = "",
    @SerializedName("created_at") val createdAt: String? = null
)
