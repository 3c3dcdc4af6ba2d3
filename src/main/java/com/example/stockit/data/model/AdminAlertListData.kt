/*
 * Groups admin alerts with their total and per-status counts read from status_counts.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys give zero, an empty list and an empty map.
 */
data class AdminAlertListData(
    val total: Int = 0,
    val list: List<AdminAlertItem> = emptyList(),
    @SerializedName("status_counts")
    val statusCounts: Map<String, Int> = emptyMap(),
)
