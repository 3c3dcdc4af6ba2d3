/*
 * Adapts a per-position key lambda into a key lookup by index over the given list.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserPosition

internal class AdminUserPositionKey(
    private val key: (AdminUserPosition) -> Any,
    private val items: List<AdminUserPosition>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
