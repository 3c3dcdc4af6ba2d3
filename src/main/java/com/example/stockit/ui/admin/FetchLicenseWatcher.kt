/*
 * Fetches the admin license payment watcher data, returning the api envelope for callers to
 * unwrap.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicensePaymentWatcherData
import com.example.stockit.data.model.ApiEnvelope

internal suspend fun AdminViewModel.fetchLicenseWatcher(): ApiEnvelope<AdminLicensePaymentWatcherData> {
  return api.adminLicenseWatcher()
}
