package com.example.stockit.ui.screens.profile

import com.example.stockit.data.model.PortfolioStock

/** Click handler that passes the stock's symbol to the click callback. */
class StockClickAction(
    private val onStockClick: (String) -> Unit,
    private val stock: PortfolioStock
) : () -> Unit {
    override fun invoke() {
        // Only the symbol is passed on, not the whole stock.
        onStockClick(stock.symbol)
    }
}
