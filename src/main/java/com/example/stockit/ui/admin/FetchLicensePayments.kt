/*
 * Fetches the admin license payment list and hands back the api envelope as received.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicensePaymentListData
import com.example.stockit.data.model.ApiEnvelope

internal suspend fun AdminViewModel.fetchLicensePayments(): ApiEnvelope<AdminLicensePaymentListData> {
  return api.adminLicensePayments()
}
