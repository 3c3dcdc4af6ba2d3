package com.example.stockit.ui.admin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 授權付款頁的載入：訂單／事件／未歸戶／監控並行。
 */
internal suspend fun AdminViewModel.loadLicensePayments(scope: CoroutineScope) {
    // All four requests start before any await, so they run concurrently. State is read and
    // assigned only once every result has passed requireData, so updates made meanwhile are kept.
    val ordersDef = scope.async { fetchLicensePayments() }
    val eventsDef = scope.async { fetchLicensePaymentEvents() }
    val unmatchedDef = scope.async { fetchLicenseUnmatched() }
    val watcherDef = scope.async { fetchLicenseWatcher() }
    awaitAll(ordersDef, eventsDef, unmatchedDef, watcherDef)
    state = state.copy(
        licensePayments = ordersDef.await().requireData(),
        licenseEvents = eventsDef.await().requireData(),
        licenseUnmatched = unmatchedDef.await().requireData(),
        licenseWatcher = watcherDef.await().requireData(),
    )
}
