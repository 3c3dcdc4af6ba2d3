/*
 * Holds one scanner row read by Gson; every field defaults to null, so missing JSON keys stay
 * null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class ScannerSignal(
    val symbol: String? = null,
    val price: Double? = null,
    @SerializedName("change_pct")
    val changePct: Double? = null,
    @SerializedName("quote_volume")
    val quoteVolume: Double? = null,
    val hit: Boolean? = null
)
