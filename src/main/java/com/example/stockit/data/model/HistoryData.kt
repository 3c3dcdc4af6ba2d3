package com.example.stockit.data.model

// 历史记录
data class HistoryData(
    val total: Int? = null,
    val list: List<ClosedPosition>? = null
)
