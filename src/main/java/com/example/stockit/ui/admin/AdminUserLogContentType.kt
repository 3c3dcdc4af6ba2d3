/*
 * Adapts a per-log content-type lambda into a lookup by index over a fixed log list.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserLog

internal class AdminUserLogContentType(
    private val contentType: (AdminUserLog) -> Any?,
    private val items: List<AdminUserLog>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
