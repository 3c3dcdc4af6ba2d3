/*
 * Adapts a per-position content-type lambda into a lookup by index, reading each position from the
 * given list.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserPosition

internal class AdminUserPositionContentType(
    private val contentType: (AdminUserPosition) -> Any?,
    private val items: List<AdminUserPosition>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
