package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.DashboardData

/** Refreshes just the dashboard summary. */
internal suspend fun L5bViewModel.refreshHomeDashboard(): Result<ApiEnvelope<DashboardData>> = silentResult { api.dashboard() }
