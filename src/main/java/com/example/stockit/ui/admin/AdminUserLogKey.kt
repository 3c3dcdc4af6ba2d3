/*
 * Adapts a per-log key lambda into a key lookup by index over a fixed list.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserLog

internal class AdminUserLogKey(
    private val key: (AdminUserLog) -> Any,
    private val items: List<AdminUserLog>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
