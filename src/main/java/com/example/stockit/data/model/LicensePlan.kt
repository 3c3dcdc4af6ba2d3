/*
 * Describes one purchasable license plan as Gson reads it from JSON.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * enabled reads as false when the key is absent, and price stays the server's raw string.
 */
data class LicensePlan(
    val code: String? = null,
    val name: String? = null,
    @SerializedName("duration_days") val durationDays: Int? = null,
    val price: String? = null,
    val enabled: Boolean = false,
    @SerializedName("disabled_reason") val disabledReason: String? = null,
)
