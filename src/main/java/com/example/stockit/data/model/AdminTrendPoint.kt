/*
 * Holds one date label and its count, defaulting to empty and zero.
 */
package com.example.stockit.data.model

data class AdminTrendPoint(
    val date: String = "",
    val count: Int = 0
)
