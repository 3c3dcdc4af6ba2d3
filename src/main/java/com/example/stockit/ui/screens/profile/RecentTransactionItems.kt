package com.example.stockit.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.RecentTransaction

/** Lazy list item content that shows a card for the transaction at an index. */
class RecentTransactionItems(private val items: List<RecentTransaction>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Index must be within items; an out-of-range index throws.
        val transaction = items[index]
        TransactionCard(transaction)
    }
}
