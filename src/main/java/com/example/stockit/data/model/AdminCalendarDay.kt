/*
 * Holds one calendar day's buy and sell counts, profit and trades.
 */
package com.example.stockit.data.model

data class AdminCalendarDay(
    val buy: Int = 0,
    val sell: Int = 0,
    val profit: Double = 0.0,
    val trades: List<AdminCalendarTrade> = emptyList(),
)
