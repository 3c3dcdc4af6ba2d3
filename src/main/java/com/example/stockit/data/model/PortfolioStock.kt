package com.example.stockit.data.model

/** One stock held in the portfolio profile. */
data class PortfolioStock(
    val symbol: String,
    val name: String,
    val shares: Int,
    val averagePrice: Double,
    val currentPrice: Double
)
