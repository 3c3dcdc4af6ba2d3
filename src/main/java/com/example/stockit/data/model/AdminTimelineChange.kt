package com.example.stockit.data.model

/** 时间线变更列表项。 */
data class AdminTimelineChange(
    val type: String = "feature",
    val text: String = "",
)
