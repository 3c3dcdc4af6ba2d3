/*
 * Transaction record with non-null fields and no SerializedName, so JSON keys match the property
 * names.
 */
package com.example.stockit.data.model

data class RecentTransaction(
    val id: String,
    val symbol: String,
    val type: String,
    val quantity: Int,
    val price: Double,
    val amount: Double,
    val timestamp: String
)
