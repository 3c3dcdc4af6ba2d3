/*
 * Composes the buy and sell buttons for one symbol as a lazy-list item. Clicks only raise
 * caller-owned dialog flags, and the current price passed on comes from the shared detail state.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

internal class TradingButtonsItem(
    private val stockSymbol: String,
    private val uiState: State<StockDetailUiState>,
    private val showBuyDialog: MutableState<Boolean>,
    private val showSellDialog: MutableState<Boolean>,
    private val contentAlpha: State<Float>,
    private val cardsScale: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        // With no stock data yet, for example while loading, the buttons receive 0.0 instead of
        // null.
        val currentPrice: Double = uiState.value.stockData?.price ?: 0.0
        // Remembered without keys, so the click lambdas stay stable. They only set their flags to
        // true, and nothing in this item sets them back to false.
        val onBuyClick = remember { { showBuyDialog.value = true } }
        val onSellClick = remember { { showSellDialog.value = true } }
        val modifier = Modifier.padding(horizontal = 16.dp).graphicsLayer(
            scaleX = cardsScale.value,
            scaleY = cardsScale.value,
            alpha = contentAlpha.value
        )
        AccessibleTradingButtons(
            stockSymbol = stockSymbol,
            currentPrice = currentPrice,
            onBuyClick = onBuyClick,
            onSellClick = onSellClick,
            modifier = modifier
        )
    }
}
