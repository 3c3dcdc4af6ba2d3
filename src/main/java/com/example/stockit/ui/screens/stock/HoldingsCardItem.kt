/*
 * Shows the user's holding for this stock as a lazy-list card, using the holding-specific loading
 * flag rather than the general one from the shared detail state.
 */
package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

internal class HoldingsCardItem(
    private val uiState: State<StockDetailUiState>,
    private val contentAlpha: State<Float>,
    private val cardsScale: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        val userHolding = uiState.value.userHolding
        val loadingHolding = uiState.value.isLoadingHolding
        // Padding wraps the graphics layer, so the 16dp gutters stay fixed while the card inside
        // scales about its centre. A cardsScale of 0.9 draws it at 90% within that space.
        val modifier = Modifier.padding(horizontal = 16.dp).graphicsLayer(
            scaleX = cardsScale.value,
            scaleY = cardsScale.value,
            alpha = contentAlpha.value
        )
        AccessibleHoldingsCard(
            userHolding = userHolding,
            isLoading = loadingHolding,
            modifier = modifier
        )
    }
}
