package com.example.stockit.ui.screens.profile

import com.example.stockit.data.model.RecentTransaction

/** Maps an item index to the key of the transaction at that index. */
class TransactionItemKeyAt(
    private val key: (RecentTransaction) -> Any,
    private val items: List<RecentTransaction>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Index must be within items; the key is taken from that transaction, so keys should be
        // unique per list.
        return key(items[index])
    }
}
