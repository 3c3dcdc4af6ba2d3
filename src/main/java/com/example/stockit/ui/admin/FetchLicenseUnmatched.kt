/*
 * Fetches the admin list of unmatched license chain transactions, returning the api envelope
 * unchanged.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicenseChainTransactionListData
import com.example.stockit.data.model.ApiEnvelope

internal suspend fun AdminViewModel.fetchLicenseUnmatched(): ApiEnvelope<AdminLicenseChainTransactionListData> {
  return api.adminLicenseUnmatched()
}
