/*
 * Wraps the terminal metrics content in the section surface as one lazy-list item. It passes the
 * non-null summary, the palette and the daily pairs through unchanged.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.DashboardSummary

internal class HomeSummaryItem(
    private val summary: DashboardSummary,
    private val palette: L5bPalette,
    private val daily: List<Pair<String, Double>>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        L5bSectionSurface {
            HomeTerminalMetricsContent(summary = summary, palette = palette, daily = daily)
        }
    }
}
