package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding

/**
 * Holds the daily chart series; the list is passed to L5bPnlChart as given, in its existing order.
 */
internal class AnalyticsChartSection(
    private val daily: List<Pair<String, Double>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        L5bSectionSurface {
            // The chart draws its labels beside the canvas, so they need a column to stack in.
            Column(Modifier.padding(16.dp)) { L5bPnlChart(values = daily, height = 214.dp) }
        }
    }
}
