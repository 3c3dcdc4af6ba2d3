/*
 * Turns a list index into a content type by applying contentType to the AdminLogItem at that
 * index.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLogItem

internal class AdminLogsItemsContentType(
    private val contentType: (AdminLogItem) -> Any?,
    private val items: List<AdminLogItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
