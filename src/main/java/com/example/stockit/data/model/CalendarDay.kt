/*
 * Per-day buy, sell, profit and trade list, each null when absent from JSON.
 */
package com.example.stockit.data.model

data class CalendarDay(
    val buy: Int? = null,
    val sell: Int? = null,
    val profit: Double? = null,
    val trades: List<CalendarTrade>? = null
)
