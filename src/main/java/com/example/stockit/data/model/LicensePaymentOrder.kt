/*
 * Holds a license payment order as Gson decodes it from snake_case JSON. Amounts, addresses and
 * timestamps stay raw strings, so any parsing or comparison happens in callers.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves null or
 * false for absent keys. chain and status map by their own names.
 */
data class LicensePaymentOrder(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("plan_code") val planCode: String? = null,
    @SerializedName("plan_name") val planName: String? = null,
    @SerializedName("payable_amount") val payableAmount: String? = null,
    @SerializedName("deposit_address") val depositAddress: String? = null,
    val chain: String? = null,
    @SerializedName("token_contract") val tokenContract: String? = null,
    val status: String? = null,
    @SerializedName("qr_payload") val qrPayload: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("grace_until") val graceUntil: String? = null,
    @SerializedName("remaining_seconds") val remainingSeconds: Int? = null,
    @SerializedName("result_expire_at") val resultExpireAt: String? = null,
    @SerializedName("applied_days") val appliedDays: Int? = null,
    @SerializedName("applied_permanent") val appliedPermanent: Boolean = false,
)
