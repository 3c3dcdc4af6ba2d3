/*
 * Holds a list of payment rows with a total count and optional summary figures.
 */
package com.example.stockit.data.model

data class AdminLicensePaymentListData(
    val list: List<AdminLicensePaymentItem>? = null,
    val total: Int = 0,
    val summary: AdminLicensePaymentSummary? = null
)
