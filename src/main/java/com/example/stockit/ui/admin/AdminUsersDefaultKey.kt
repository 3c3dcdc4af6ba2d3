package com.example.stockit.ui.admin

// Gives every list item no content type.
object AdminUsersDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for any item, giving every entry the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
