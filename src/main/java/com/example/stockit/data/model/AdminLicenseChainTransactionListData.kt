/*
 * Wraps chain transaction records; the list itself may be null, not just empty.
 */
package com.example.stockit.data.model

data class AdminLicenseChainTransactionListData(
    val list: List<AdminLicenseChainTransactionItem>? = null
)
