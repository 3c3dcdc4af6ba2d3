package com.example.stockit.data.model

/**
 * 告警列表 data 块 = { list[], counts: { unhandled, acked } }。
 */
data class AlertsData(
    val list: List<AlertItem>? = null,
    val counts: AlertCounts? = null
)
