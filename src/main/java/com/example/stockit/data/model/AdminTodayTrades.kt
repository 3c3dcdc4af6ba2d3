/*
 * Counts today's buy, add and sell trades, plus tallies keyed by reason string.
 */
package com.example.stockit.data.model

data class AdminTodayTrades(
    val buy: Int = 0,
    val add: Int = 0,
    val sell: Int = 0,
    val reasons: Map<String, Int> = emptyMap()
)
