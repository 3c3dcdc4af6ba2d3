/*
 * Turns a list index into an item key by applying key to the AdminLogItem at that index.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLogItem

internal class AdminLogsItemsKey(
    private val key: (AdminLogItem) -> Any,
    private val items: List<AdminLogItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
