package com.example.stockit.ui.screens.profile

import com.example.stockit.data.model.PortfolioStock

/** Maps an item index to the content type of the portfolio stock at that index. */
class StockItemContentTypeAt(
    private val contentType: (PortfolioStock) -> Any?,
    private val items: List<PortfolioStock>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must be within items; the result comes from that stock's contentType lambda and
        // may be null.
        return contentType(items[index])
    }
}
