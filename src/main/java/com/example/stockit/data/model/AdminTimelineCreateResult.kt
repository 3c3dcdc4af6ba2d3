package com.example.stockit.data.model

/** 创建时间线条目响应 data。 */
data class AdminTimelineCreateResult(
    val id: Int = 0,
)
