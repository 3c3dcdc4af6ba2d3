package com.example.stockit.ui.admin

/**
 * Maps a lazy list index to the content type of the item at that index.
 */
internal class AdminLicenseChainTransactionContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be below items.size. The result of contentType is returned unchanged.
        return contentType(items[index])
    }
}
