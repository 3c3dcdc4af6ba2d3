/*
 * Fetches overview stats, system status and today's trades in parallel within scope, then stores
 * all three results in state together.
 */
package com.example.stockit.ui.admin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun AdminViewModel.loadOverview(scope: CoroutineScope) {
    // All three requests start before the first await, so they run concurrently rather than one
    // after another.
    val overviewDef = scope.async { api.adminOverviewStats() }
    val systemDef = scope.async { api.adminSystemStatus() }
    val todayDef = scope.async { api.adminTodayTrades() }
    val overview = overviewDef.await().requireData()
    val systemStatus = systemDef.await().requireData()
    val todayTrades = todayDef.await().requireData()
    // 全部取回後才讀取目前狀態再更新
    state = state.copy(
        overview = overview,
        systemStatus = systemStatus,
        todayTrades = todayTrades,
    )
}
