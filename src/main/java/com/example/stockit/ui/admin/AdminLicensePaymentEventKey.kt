package com.example.stockit.ui.admin

/**
 * Maps a lazy list index to the key of the item at that index.
 */
internal class AdminLicensePaymentEventKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be below items.size. The key function receives the raw element and must
        // return a unique value.
        return key(items[index])
    }
}
