package com.example.stockit.data.model

/** The user's operation logs, one page. */
data class LogsData(
    val total: Int? = null,
    val list: List<UserLog>? = null
)
