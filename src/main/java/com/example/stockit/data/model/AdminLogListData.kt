package com.example.stockit.data.model

/**
 * Every parameter has a default, so Gson leaves absent fields at these values rather than null.
 */
data class AdminLogListData(
    val total: Int = 0,
    val list: List<AdminLogItem> = emptyList(),
)
