/*
 * Fetches trade events after the stored id, posts one notification per event and then advances the
 * stored id. The mutex serializes callers, so the service loop and the worker never read and
 * update the id at the same time.
 */
package com.example.stockit.services

import android.content.Context
import com.example.stockit.network.L5bApi
import com.example.stockit.utils.AuthManager
import com.example.stockit.utils.L5bNotifications
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object L5bTradeEvents {
    private val mutex = Mutex()

    suspend fun poll(context: Context) {
        mutex.withLock {
            val auth = AuthManager.getInstance(context)
            if (!auth.isLoggedIn) return
            val lastId = auth.lastTradeEventId
            val response = L5bApi.service(context).tradeEvents(sinceId = lastId)
            // If the response has no data, the stored id is kept.
            val latestId = response.data?.latestId ?: lastId
            // First poll only records the latest id so older events are not shown.
            if (lastId == 0) {
                auth.lastTradeEventId = latestId
                return
            }
            val events = response.data?.events.orEmpty()
            events.forEach { event ->
                val title = when (event.action) {
                    "buy" -> "策略建仓"
                    "add" -> "策略加仓"
                    "sell" -> "策略平仓"
                    else -> "策略交易"
                }
                val account = event.accountDisplay.orEmpty().ifBlank { "交易账户" }
                L5bNotifications.show(
                    context = context,
                    title = title,
                    message = "$account · ${event.symbol.orEmpty()} · ${event.message.orEmpty()}",
                    channelId = "l5b_trades",
                )
            }
            // Stores the larger of latestId and the highest event id, counting null ids as 0; for
            // example, latestId 40 with events 41 and 42 stores 42.
            auth.lastTradeEventId = maxOf(latestId, events.maxOfOrNull { it.id ?: 0 } ?: 0)
        }
    }
}
