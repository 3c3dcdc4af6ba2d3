package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminInviteCodeItem

// Default content type for the invite code list: every item has none.
object InviteCodeNullContentType : (AdminInviteCodeItem) -> Nothing? {
    /**
     * Null for every item puts all rows in one content type, so any row can reuse another's
     * composition.
     */
    override fun invoke(item: AdminInviteCodeItem): Nothing? = null
}
