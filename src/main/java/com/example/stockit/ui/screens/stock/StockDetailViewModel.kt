package com.example.stockit.ui.screens.stock

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.example.stockit.data.model.Holding
import com.example.stockit.data.model.Stock
import com.example.stockit.data.repository.WatchlistRepository
import com.example.stockit.utils.AuthManager

data class ChartPoint(val label: String, val price: Double)

/** What the stock detail items show; the L5B service has no quote feed, so it starts empty. */
data class StockDetailUiState(
    val stockData: Stock? = null,
    val stockDetails: Map<String, String> = emptyMap(),
    val chartData: List<ChartPoint> = emptyList(),
    val userHolding: Holding? = null,
    val isLoading: Boolean = false,
    val isLoadingChart: Boolean = false,
    val isLoadingHolding: Boolean = false,
    val isInWatchlist: Boolean = false,
    val isAuthenticated: Boolean = false
)

class StockDetailViewModel(
    private val authManager: AuthManager,
    private val watchlistRepository: WatchlistRepository
) : ViewModel() {
    /**
     * isAuthenticated is read once, when the model is built; a later login or logout does not
     * change it here.
     */
    private val state = mutableStateOf(StockDetailUiState(isAuthenticated = authManager.isLoggedIn))
    val uiState: State<StockDetailUiState> get() = state

    fun addToWatchlist(symbol: String) {
        watchlistRepository.add(symbol)
        // The flag is read back from the repository after the add, so it shows what the repository
        // holds rather than assuming the add worked.
        state.value = state.value.copy(isInWatchlist = symbol in watchlistRepository.symbols())
    }

    fun removeFromWatchlist(symbol: String) {
        watchlistRepository.remove(symbol)
        // Same read-back as in addToWatchlist, so a failed removal leaves the flag true.
        state.value = state.value.copy(isInWatchlist = symbol in watchlistRepository.symbols())
    }

    /** Ends the holdings wait the screen shows, when the screen goes away. */
    fun stopContinuousHoldingsRetry() {
        state.value = state.value.copy(isLoadingHolding = false)
    }
}
