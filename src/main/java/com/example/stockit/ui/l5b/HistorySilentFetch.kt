/*
 * Runs a fresh HistoryFetch through the model's silentResult on each call, so callers receive a
 * Result instead of the bare envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.HistoryData

internal class HistorySilentFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<HistoryData>> = model.silentResult { HistoryFetch(model)() }
}
