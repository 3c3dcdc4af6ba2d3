/*
 * Builds the statistics card item from both the basic stock data and the extra stock details in
 * the shared state, gated by the main loading flag.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

internal class StatisticsCardItem(
    private val uiState: State<StockDetailUiState>,
    private val contentAlpha: State<Float>,
    private val cardsScale: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        val stockData = uiState.value.stockData
        val stockDetails = uiState.value.stockDetails
        val loading = uiState.value.isLoading
        val modifier = Modifier.padding(horizontal = 16.dp).graphicsLayer(
            scaleX = cardsScale.value,
            scaleY = cardsScale.value,
            alpha = contentAlpha.value
        )
        // Arguments are passed by position, so reordering this call or the card's parameters
        // changes which value lands in which slot.
        AccessibleStatisticsCard(
            stockData,
            stockDetails,
            loading,
            modifier
        )
    }
}
