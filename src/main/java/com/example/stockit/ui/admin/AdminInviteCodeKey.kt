package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminInviteCodeItem

// Maps a list index to the key of the item at that index.
class AdminInviteCodeKey(
    private val key: (AdminInviteCodeItem) -> Any,
    private val items: List<AdminInviteCodeItem>
) : (Int) -> Any {
    /**
     * Keys must be unique within the list. An index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
