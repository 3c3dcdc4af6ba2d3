/*
 * Lays out the home terminal's headline metrics: a three-item strip built from a possibly-null
 * DashboardSummary, placed above a daily P&L chart fed from the daily list.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.DashboardSummary

@Composable
internal fun HomeTerminalMetricsContent(
    summary: DashboardSummary?,
    palette: L5bPalette,
    daily: List<Pair<String, Double>>,
) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A missing profit counts as 0.0, and zero takes the positive colour.
        val totalProfit = summary?.totalProfit ?: 0.0
        // The third item also falls back to zero, so a null summary shows "0 笔".
        L5bMetricStrip(
            items = listOf(
                Triple(
                    "累计收益",
                    fmtMoney(summary?.totalProfit),
                    if (totalProfit >= 0) palette.positive else palette.negative,
                ),
                Triple("胜率", fmtPercent(summary?.winRate, 1), null),
                Triple("已平仓", "${summary?.closedCount ?: 0} 笔", null),
            ),
        )
        // Chart height is fixed at 168.dp, and the daily pairs are passed in unchanged.
        L5bPnlChart(values = daily, height = 168.dp)
    }
}
