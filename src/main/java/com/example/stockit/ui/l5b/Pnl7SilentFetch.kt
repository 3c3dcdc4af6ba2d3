/*
 * Wraps a new Pnl7Fetch in the model's silentResult on every call, handing callers a Result rather
 * than the envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal class Pnl7SilentFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<PnlData>> = model.silentResult { Pnl7Fetch(model)() }
}
