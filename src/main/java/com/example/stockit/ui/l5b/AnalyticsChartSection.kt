package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

/**
 * Holds the daily chart series; the list is passed to L5bPnlChart as given, in its existing order.
 */
private class AnalyticsChartSection(
    private val daily: List<Pair<String, Double>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        L5bSectionSurface {
            L5bPnlChart(data = daily, modifier = Modifier.padding(16.dp), height = 214.dp)
        }
    }
}
