package com.example.stockit.ui.admin

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Both fetches run concurrently; state is written only after both succeed, so a failure in either
 * leaves it unchanged.
 */
internal suspend fun AdminViewModel.loadBotConfigState() = coroutineScope {
  val configDeferred = async { fetchBotConfig() }
  val postsDeferred = async { fetchBotPosts() }
  state = state.copy(
    botConfig = configDeferred.await().requireData(),
    posts = postsDeferred.await().requireData()
  )
}
