/*
 * Fetches a user's detail and sub-accounts concurrently in the caller's scope, then merges both
 * into state, keeping other users' sub-accounts; state changes only after both pass requireData.
 */
package com.example.stockit.ui.admin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun AdminViewModel.loadUserDetailBody(id: Int, scope: CoroutineScope) {
    val detailDef = scope.async { fetchUserDetail(id) }
    val subsDef = scope.async { fetchSubAccounts(id) }
    awaitAll(detailDef, subsDef)
    val detail = detailDef.await().requireData()
    val subsMap = state.subAccounts + (id to subsDef.await().requireData())
    state = state.copy(userDetail = detail, subAccounts = subsMap)
}
