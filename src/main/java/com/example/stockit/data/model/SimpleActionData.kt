/*
 * Pairs a symbol with a submitted flag; omitted JSON keys stay null.
 */
package com.example.stockit.data.model

data class SimpleActionData(
    val symbol: String? = null,
    val submitted: Boolean? = null
)
