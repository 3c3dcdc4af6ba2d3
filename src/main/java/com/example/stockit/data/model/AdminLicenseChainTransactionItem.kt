/*
 * Holds one chain transaction record; all fields but id are nullable Strings, so amount and
 * timestamp stay unparsed text.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminLicenseChainTransactionItem(
    val id: Long = 0,
    val amount: String? = null,
    @SerializedName("tx_hash") val txHash: String? = null,
    @SerializedName("from_address") val fromAddress: String? = null,
    @SerializedName("block_timestamp") val blockTimestamp: String? = null,
    val status: String? = null
)
