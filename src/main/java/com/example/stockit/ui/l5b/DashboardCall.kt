/*
 * Suspends on the view model's api dashboard() request and returns its envelope as is.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.DashboardData

internal class DashboardCall(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<DashboardData> = model.api.dashboard()
}
