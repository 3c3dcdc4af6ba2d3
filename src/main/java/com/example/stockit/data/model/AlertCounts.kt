package com.example.stockit.data.model

/** 告警列表里的 counts 块。 */
data class AlertCounts(
    val unhandled: Int? = null,
    val acked  : Int? = null
)
