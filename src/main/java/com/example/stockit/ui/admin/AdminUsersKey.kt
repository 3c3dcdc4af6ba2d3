package com.example.stockit.ui.admin

class AdminUsersKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Maps a list position to the key of the item there; the index must be within items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
