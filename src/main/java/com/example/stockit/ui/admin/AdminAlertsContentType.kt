/*
 * Maps a list index to the content type of the alert at that position, for index-based list
 * callbacks.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminAlertItem

class AdminAlertsContentType(
    private val contentType: (item: AdminAlertItem) -> Any?,
    private val items: List<AdminAlertItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
