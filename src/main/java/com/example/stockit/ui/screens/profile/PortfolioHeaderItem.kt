package com.example.stockit.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.PortfolioStock

/** Lazy list item that shows the portfolio section header with the stock count. */
class PortfolioHeaderItem(private val portfolioStocks: List<PortfolioStock>) {
    @Composable
    fun LazyItemScope.Content() {
        // The count is the list size at construction, so an empty portfolio reads "0 stocks" and
        // the word never changes to singular.
        SectionHeader("Portfolio", "${portfolioStocks.size} stocks")
    }
}
