package com.example.stockit.data.repository

import com.example.stockit.utils.AuthManager

/**
 * The signed-in account's watchlist of symbols. The L5B service has no watchlist endpoint, so the
 * lists are kept in this process, one per account name.
 */
class WatchlistRepository(private val authManager: AuthManager) {

    /**
     * An account with no saved list gets an empty set.
     */
    fun symbols(): Set<String> = lists[authManager.userName].orEmpty()

    fun add(symbol: String) {
        if (!authManager.isLoggedIn) return
        // A linked set keeps insertion order. Adding a symbol twice keeps a single entry.
        lists.getOrPut(authManager.userName) { linkedSetOf() }.add(symbol)
    }

    fun remove(symbol: String) {
        lists[authManager.userName]?.remove(symbol)
    }

    private companion object {
        /**
         * Shared by every repository instance and held only in memory, so all lists are gone when
         * the process ends.
         */
        val lists = mutableMapOf<String, MutableSet<String>>()
    }
}
