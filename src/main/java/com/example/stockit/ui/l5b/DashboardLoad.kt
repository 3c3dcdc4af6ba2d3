package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.DashboardData

/** Loads the dashboard snapshot, with failures captured in the returned [Result]. */
internal suspend fun L5bViewModel.dashboardLoad(): Result<ApiEnvelope<DashboardData>> =
    silentResult { DashboardCall(this)() }
