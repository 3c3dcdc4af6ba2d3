package com.example.stockit.ui.screens.watchlist

import androidx.lifecycle.ViewModel
import com.example.stockit.data.repository.WatchlistRepository
import com.example.stockit.utils.AuthManager

/** The template's watchlist view model, as its Hilt factory builds it. */
class WatchlistViewModel(
    private val watchlistRepository: WatchlistRepository,
    private val authManager: AuthManager
) : ViewModel()
