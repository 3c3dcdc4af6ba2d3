/*
 * Runs the bot config fetcher and the channel posts fetcher concurrently, then stores both results
 * in state with one copy. If either fetch throws, coroutineScope cancels the other and state stays
 * unchanged.
 */
package com.example.stockit.ui.admin

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun AdminViewModel.loadBotConfigState() = coroutineScope {
  val configDeferred = async { BotConfigFetcher(this@loadBotConfigState).fetch() }
  val postsDeferred = async { ChannelPostsFetcher(this@loadBotConfigState).fetch() }
  // Awaited before state is read, so updates made meanwhile are kept.
  awaitAll(configDeferred, postsDeferred)
  state = state.copy(
    botConfig = configDeferred.await().requireData(),
    channelPosts = postsDeferred.await().requireData()
  )
}
