/*
 * Calls the service for history data and wraps the outcome in a Result, so thrown exceptions come
 * back as failures.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.HistoryData
import com.example.stockit.network.L5bService

internal suspend fun fetchHistory(api: L5bService): Result<ApiEnvelope<HistoryData>> = runCatching {
    // The arguments 1 and 100 are fixed, so every call sends the same request.
    api.history(1, 100)
}
