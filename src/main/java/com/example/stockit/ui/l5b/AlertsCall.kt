/*
 * Requests alerts from the view model's api, with the page and the page size fixed in the call.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiEnvelope

internal class AlertsCall(private val model: L5bViewModel) {
    // First page, 20 entries
    suspend operator fun invoke(): ApiEnvelope<AlertsData> = model.api.alerts(1, 20)
}
