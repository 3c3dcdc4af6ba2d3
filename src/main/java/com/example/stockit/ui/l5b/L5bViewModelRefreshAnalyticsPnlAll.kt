/*
 * Requests api.pnl with the "all" argument and returns silentResult's Result of the envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal suspend fun L5bViewModel.refreshAnalyticsPnlAll(): Result<ApiEnvelope<PnlData>> = silentResult { api.pnl("all") }
