/*
 * Calls the service for alerts and wraps the outcome in a Result, so thrown exceptions come back
 * as failures.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.network.L5bService

internal suspend fun fetchAlerts(api: L5bService): Result<ApiEnvelope<AlertsData>> = runCatching {
    // The arguments 1 and 20 are fixed, so every call sends the same request.
    api.alerts(1, 20)
}
