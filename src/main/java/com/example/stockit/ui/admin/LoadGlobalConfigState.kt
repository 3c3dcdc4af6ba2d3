package com.example.stockit.ui.admin

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Groups and stop flag load in parallel; state updates once, only when both envelopes yield data.
 */
internal suspend fun AdminViewModel.loadGlobalConfigState() = coroutineScope {
  val groupsDeferred = async { fetchGroups() }
  val stopDeferred = async { fetchEmergencyStop() }
  state = state.copy(
    globalConfig = groupsDeferred.await().requireData(),
    emergencyStop = stopDeferred.await().requireData().enabled
  )
}
