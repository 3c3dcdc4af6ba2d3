package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicensePaymentItem

/**
 * Maps a lazy list index to the content type of the item at that index.
 */
internal class AdminLicensePaymentContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<AdminLicensePaymentItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // A null result is a valid content type, so items with null share one reuse pool.
        return contentType(items[index])
    }
}
