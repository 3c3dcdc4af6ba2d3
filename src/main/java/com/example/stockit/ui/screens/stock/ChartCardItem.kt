/*
 * Renders the chart card as one lazy-list item. It reads the chart points and the chart loading
 * flag from the shared detail state, and writes the chosen time frame back into a caller-owned
 * MutableState. Scale and alpha come from animated State values, so the card recomposes as those
 * values change.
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

internal class ChartCardItem(
    private val uiState: State<StockDetailUiState>,
    private val selectedTimeFrame: MutableState<String>,
    private val contentAlpha: State<Float>,
    private val cardsScale: State<Float>
) {
    @Composable
    fun LazyItemScope.Content() {
        val chartData: List<ChartPoint> = uiState.value.chartData
        // Remembered without keys, so the same lambda instance survives recomposition. It writes
        // straight into selectedTimeFrame, and the next composition passes that value back to the
        // card as the selection.
        val onTimeFrameSelected = remember { { it: String -> selectedTimeFrame.value = it } }
        AccessibleChartCard(
            chartData = chartData,
            selectedTimeFrame = selectedTimeFrame.value,
            onTimeFrameSelected = onTimeFrameSelected,
            isLoading = uiState.value.isLoadingChart,
            modifier = Modifier.padding(horizontal = 16.dp).graphicsLayer(
                scaleX = cardsScale.value,
                scaleY = cardsScale.value,
                alpha = contentAlpha.value
            )
        )
    }
}
