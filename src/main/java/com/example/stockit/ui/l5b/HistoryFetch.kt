/*
 * Calls the model's api history with fixed arguments 1 and 100 and returns the envelope; thrown
 * exceptions reach the caller.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.HistoryData

internal class HistoryFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<HistoryData> = model.api.history(1, 100)
}
