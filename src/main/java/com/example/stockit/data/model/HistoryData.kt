package com.example.stockit.data.model

// 歷史紀錄
data class HistoryData(
    val total: Int? = null,
    val list: List<ClosedPosition>? = null
)
