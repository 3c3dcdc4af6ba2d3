/*
 * Composes the header for one stock symbol, showing its data, watchlist status and sign-in status,
 * and shifting it vertically by an animated offset. Taps on the watchlist control add or remove
 * the symbol through the view model.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class StockHeaderItem(
    private val stockSymbol: String,
    private val onBackClick: () -> Unit,
    private val uiState: State<StockDetailUiState>,
    private val viewModel: StockDetailViewModel,
    private val headerOffset: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        val stockData = uiState.value.stockData
        // Keyed on the State holder, not its value, so the lambda persists across state updates.
        // It reads isInWatchlist at tap time, so once the flag flips, the next tap calls the
        // opposite view-model method.
        val onWatchlistClick = remember(uiState, viewModel, stockSymbol) {
            {
                if (uiState.value.isInWatchlist) {
                    viewModel.removeFromWatchlist(stockSymbol)
                } else {
                    viewModel.addToWatchlist(stockSymbol)
                }
            }
        }
        // headerOffset is taken as dp. A value of -24f draws the header 24dp higher without
        // changing the space it occupies in the list.
        AccessibleHeader(
            stockSymbol = stockSymbol,
            stockData = stockData,
            onBackClick = onBackClick,
            onWatchlistClick = onWatchlistClick,
            isInWatchlist = uiState.value.isInWatchlist,
            isLoggedIn = uiState.value.isAuthenticated,
            modifier = Modifier.offset(y = headerOffset.value.dp)
        )
    }
}
