/*
 * Wraps the price card as a lazy-list item, feeding it stock data and the main isLoading flag from
 * the shared state, with the same padding, scale and fade as the other detail cards.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

internal class PriceCardItem(
    private val uiState: State<StockDetailUiState>,
    private val contentAlpha: State<Float>,
    private val cardsScale: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        val stockData = uiState.value.stockData
        // Reading uiState.value during composition subscribes this item, so a new stock snapshot
        // or a loading change recomposes the card.
        val loading = uiState.value.isLoading
        val modifier = Modifier.padding(horizontal = 16.dp).graphicsLayer(
            scaleX = cardsScale.value,
            scaleY = cardsScale.value,
            alpha = contentAlpha.value
        )
        AccessiblePriceCard(
            stockData = stockData,
            isLoading = loading,
            modifier = modifier
        )
    }
}
