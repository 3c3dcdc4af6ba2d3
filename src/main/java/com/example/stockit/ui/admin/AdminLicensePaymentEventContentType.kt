package com.example.stockit.ui.admin

/**
 * Maps a lazy list index to the content type of the item at that index.
 */
internal class AdminLicensePaymentEventContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be below items.size. Whatever contentType returns, null included, is
        // passed straight through.
        return contentType(items[index])
    }
}
