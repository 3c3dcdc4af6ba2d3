package com.example.stockit.ui.screens.profile

import com.example.stockit.data.model.RecentTransaction

/** Maps an item index to the content type of the transaction at that index. */
class TransactionItemContentTypeAt(
    private val contentType: (RecentTransaction) -> Any?,
    private val items: List<RecentTransaction>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must be within items; the result may be null.
        return contentType(items[index])
    }
}
