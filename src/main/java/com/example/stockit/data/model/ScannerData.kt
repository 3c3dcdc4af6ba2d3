/*
 * Gson-mapped scanner payload holding a list of ScannerSignal entries plus metadata; every field
 * is nullable and defaults to null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class ScannerData(
    val version: Int? = null,
    val count: Int? = null,
    @SerializedName("first_drop_pct") val firstDropPct: Double? = null,
    val signals: List<ScannerSignal>? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
