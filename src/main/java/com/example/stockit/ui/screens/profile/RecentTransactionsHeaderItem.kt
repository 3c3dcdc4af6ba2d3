package com.example.stockit.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.RecentTransaction

/** Lazy list item that shows the recent transactions header with the trade count. */
class RecentTransactionsHeaderItem(private val recentTransactions: List<RecentTransaction>) {
    @Composable
    fun LazyItemScope.Content() {
        // The count is the list size at construction; an empty list reads "0 recent trades", never
        // singular.
        SectionHeader("Recent Transactions", "${recentTransactions.size} recent trades")
    }
}
