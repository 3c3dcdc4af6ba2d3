/*
 * Models one license payment order row, mapping snake_case JSON keys to Kotlin properties through
 * Gson's SerializedName annotations.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * The payable amount is kept as a String, not a number; every field has a default, so absent keys
 * yield 0, false or null.
 */
data class AdminLicensePaymentItem(
    val id: Long = 0,
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("buyer_username") val buyerUsername: String? = null,
    @SerializedName("buyer_nickname") val buyerNickname: String? = null,
    @SerializedName("plan_name") val planName: String? = null,
    @SerializedName("payable_amount") val payableAmount: String? = null,
    val status: String? = null,
    @SerializedName("tx_hash") val txHash: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("applied_permanent") val appliedPermanent: Boolean = false,
    @SerializedName("result_expire_at") val resultExpireAt: String? = null
)
