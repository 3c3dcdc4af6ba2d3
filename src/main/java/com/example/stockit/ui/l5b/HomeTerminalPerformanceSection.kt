/*
 * Places the 30-day performance section header inside a lazy list item, with the trend tag as the
 * title's trailing content.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.DashboardSummary

@Composable
internal fun LazyItemScope.HomeTerminalPerformanceSection(
    summary: DashboardSummary?,
    palette: L5bPalette,
) {
    L5bSectionTitle(
        eyebrow = "30 DAY PERFORMANCE",
        title = "收益走势",
        subtitle = "每日已实现净收益",
    ) {
        // The summary only decides the tag, so a null summary still renders the header.
        HomeTerminalPerformanceLabel(summary, palette)
    }
}
