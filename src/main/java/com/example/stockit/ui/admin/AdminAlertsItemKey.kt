/*
 * Turns an index into the key of the alert at that position, for index-based list callbacks.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminAlertItem

class AdminAlertsItemKey(
    private val key: (item: AdminAlertItem) -> Any,
    private val items: List<AdminAlertItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
