package com.example.stockit.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.stockit.data.model.PortfolioStock

/** Lazy list item content that shows a card for the portfolio stock at an index. */
class PortfolioStockItems(
    private val items: List<PortfolioStock>,
    private val onStockClick: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Index must be within items; an out-of-range index throws.
        val stock = items[index]
        // Keyed on both the callback and the stock, so a new callback or stock builds a fresh
        // action instead of reusing a stale one.
        val onClick = remember(onStockClick, stock) { StockClickAction(onStockClick, stock) }
        PortfolioStockCard(stock, onClick)
    }
}
