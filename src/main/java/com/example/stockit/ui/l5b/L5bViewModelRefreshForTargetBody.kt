/*
 * Routes a refresh request to the single section refresher for the given L5bRefreshTarget, running
 * it inside runCatching so that an error in one section is not passed up to the caller.
 */
package com.example.stockit.ui.l5b

import java.util.concurrent.CancellationException

/**
 * Rethrowing CancellationException keeps a cancelled coroutine cancelled, rather than letting this
 * refresh end as if it had only failed.
 */
internal suspend fun L5bViewModel.refreshForTargetBody(target: L5bRefreshTarget) {
    // Failures of a section refresh are swallowed; only cancellation is rethrown.
    runCatching {
        // The when must cover every L5bRefreshTarget value, so a newly added target will not
        // compile until it gets a branch here.
        when (target) {
            L5bRefreshTarget.HOME -> refreshHomeData()
            L5bRefreshTarget.POSITIONS -> refreshPositionData()
            L5bRefreshTarget.ANALYTICS -> refreshAnalyticsData()
            L5bRefreshTarget.SCANNER -> refreshScannerData()
            L5bRefreshTarget.PROFILE -> refreshProfileData()
            L5bRefreshTarget.HISTORY -> refreshHistoryData()
            L5bRefreshTarget.CALENDAR -> refreshCalendarData()
            L5bRefreshTarget.ALERTS -> refreshAlertsData()
            L5bRefreshTarget.LOGS -> refreshLogsData()
            L5bRefreshTarget.UPDATES -> refreshUpdatesData()
            L5bRefreshTarget.SETTINGS -> refreshSettingsData()
            L5bRefreshTarget.API_KEY -> refreshApiKeyData()
            L5bRefreshTarget.PUSH -> refreshPushConfigData()
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
    }
}
