/*
 * Adapts a per-sub-account content-type lambda so callers can ask for a content type by list
 * index.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminSubAccountItem

internal class AdminUserSubAccountContentType(
    private val contentType: (AdminSubAccountItem) -> Any?,
    private val items: List<AdminSubAccountItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
