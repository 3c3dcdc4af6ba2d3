package com.example.stockit.ui.admin

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Groups and stop flag load in parallel; state updates once, only when both envelopes yield data.
 */
internal suspend fun AdminViewModel.loadGlobalConfigState() = coroutineScope {
  val groupsDeferred = async { fetchGroups() }
  val stopDeferred = async { fetchEmergencyStop() }
  // Awaited before state is read, so updates made meanwhile are kept.
  awaitAll(groupsDeferred, stopDeferred)
  state = state.copy(
    globalConfig = groupsDeferred.await().requireData(),
    emergencyStop = stopDeferred.await().requireData().enabled
  )
}
