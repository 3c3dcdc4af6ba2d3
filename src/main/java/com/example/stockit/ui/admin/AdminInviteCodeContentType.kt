package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminInviteCodeItem

// Maps a list index to the content type of the item at that index.
class AdminInviteCodeContentType(
    private val contentType: (AdminInviteCodeItem) -> Any?,
    private val items: List<AdminInviteCodeItem>
) : (Int) -> Any? {
    /**
     * The index must fall within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
