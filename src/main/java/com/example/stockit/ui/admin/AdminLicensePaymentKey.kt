package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminLicensePaymentItem

/**
 * Maps a lazy list index to the key of the item at that index.
 */
internal class AdminLicensePaymentKey(
    private val key: (Any) -> Any,
    private val items: List<AdminLicensePaymentItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must lie in 0 until items.size, or List.get throws IndexOutOfBoundsException.
        // Keys must stay unique across the list.
        return key(items[index])
    }
}
