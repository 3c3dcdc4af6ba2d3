package com.example.stockit.data.model

/** The account summary the portfolio profile's financial card shows. */
data class UserProfile(
    val fullName: String,
    val email: String,
    val balance: Double,
    val portfolioValue: Double,
    val totalProfit: Double
)
