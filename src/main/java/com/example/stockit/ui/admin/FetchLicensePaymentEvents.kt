/*
 * Fetches the admin license payment events list from api, returning its envelope for the caller to
 * unwrap.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicensePaymentEventListData
import com.example.stockit.data.model.ApiEnvelope

internal suspend fun AdminViewModel.fetchLicensePaymentEvents(): ApiEnvelope<AdminLicensePaymentEventListData> {
  return api.adminLicensePaymentEvents()
}
