/*
 * Stops the view model's continuous holdings retry when the disposable effect returning this
 * result is disposed.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.runtime.DisposableEffectResult

class StopHoldingsRetryOnDispose(private val viewModel: StockDetailViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopContinuousHoldingsRetry()
    }
}
