/*
 * Passes a new AlertsCall's invoke to silentResult, so loading alerts yields a Result rather than
 * a bare envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiEnvelope

internal class AlertsResult(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<AlertsData>> =
        model.silentResult(AlertsCall(model)::invoke)
}
