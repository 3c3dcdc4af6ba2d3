/*
 * Bundles a position list, its total and an aggregate summary.
 */
package com.example.stockit.data.model

data class AdminPositionListData(
    val total: Int = 0,
    val list: List<AdminPositionItem> = emptyList(),
    val summary: AdminPositionSummary = AdminPositionSummary()
)
