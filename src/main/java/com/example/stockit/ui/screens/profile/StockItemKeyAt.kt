package com.example.stockit.ui.screens.profile

import com.example.stockit.data.model.PortfolioStock

/** Maps an item index to the key of the portfolio stock at that index. */
class StockItemKeyAt(
    private val key: (PortfolioStock) -> Any,
    private val items: List<PortfolioStock>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Index must be within items; the key is taken from that stock, so keys should be unique
        // per list.
        return key(items[index])
    }
}
