/*
 * Pairs a list of timeline entries with a separate total count, both defaulting to empty.
 */
package com.example.stockit.data.model

data class AdminTimelineListData(
    val total: Int = 0,
    val list: List<AdminTimelineItem> = emptyList()
)
