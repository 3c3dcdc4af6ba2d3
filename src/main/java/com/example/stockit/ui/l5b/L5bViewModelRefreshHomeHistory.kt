/*
 * Requests page 1 of history with a size of 100 from the api and returns silentResult's Result of
 * the envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.HistoryData

internal suspend fun L5bViewModel.refreshHomeHistory(): Result<ApiEnvelope<HistoryData>> = silentResult { api.history(page = 1, size = 100) }
