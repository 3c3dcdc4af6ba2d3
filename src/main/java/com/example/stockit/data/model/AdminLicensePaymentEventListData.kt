/*
 * Wraps an optional list of payment event items, which stays null when absent.
 */
package com.example.stockit.data.model

data class AdminLicensePaymentEventListData(
    val list: List<AdminLicensePaymentEventItem>? = null
)
