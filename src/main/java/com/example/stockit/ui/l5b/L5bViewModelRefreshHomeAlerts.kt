package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiEnvelope

/** Refreshes just the recent alerts. */
internal suspend fun L5bViewModel.refreshHomeAlerts(): Result<ApiEnvelope<AlertsData>> = silentResult { api.alerts(page = 1, size = 20) }
