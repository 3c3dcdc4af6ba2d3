/*
 * Adapts a per-sub-account key lambda into a key lookup by index over the given list.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminSubAccountItem

internal class AdminUserSubAccountKey(
    private val key: (AdminSubAccountItem) -> Any,
    private val items: List<AdminSubAccountItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
