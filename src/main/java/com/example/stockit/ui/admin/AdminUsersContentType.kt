package com.example.stockit.ui.admin

class AdminUsersContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Maps a list position to that item's content type; the index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
