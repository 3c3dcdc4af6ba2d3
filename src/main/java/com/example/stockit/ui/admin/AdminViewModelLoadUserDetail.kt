package com.example.stockit.ui.admin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun AdminViewModel.loadUserDetailBody(id: Int, scope: CoroutineScope) {
    // Both requests start together, and a failure of either throws before any state is written.
    val detailDef = scope.async { fetchUserDetail(id) }
    val subsDef = scope.async { fetchSubAccounts(id) }
    val cur = state
    val d = detailDef.await().requireData()
    val subsMap = state.subAccounts + (id to subsDef.await().requireData())
    state = cur.copy(userDetail = d, subAccounts = subsMap)
}
