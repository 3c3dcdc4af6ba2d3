/*
 * Summarizes today's count and amount plus pending, expired and review counts; the amount is a
 * String, while the counts default to 0.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminLicensePaymentSummary(
    @SerializedName("today_count") val todayCount: Int = 0,
    @SerializedName("today_amount") val todayAmount: String? = null,
    val pending: Int = 0,
    val expired: Int = 0,
    val review: Int = 0
)
