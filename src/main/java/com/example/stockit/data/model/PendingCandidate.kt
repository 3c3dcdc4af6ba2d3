package com.example.stockit.data.model

/** A scanner candidate waiting for its entry, listed on the dashboard. */
data class PendingCandidate(
    val symbol: String? = null
)
