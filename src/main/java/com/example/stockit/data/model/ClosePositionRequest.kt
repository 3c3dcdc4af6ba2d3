/*
 * Pairs a required symbol with an optional amount, which defaults to null when omitted.
 */
package com.example.stockit.data.model

data class ClosePositionRequest(
    val symbol: String,
    val amount: Double? = null
)
