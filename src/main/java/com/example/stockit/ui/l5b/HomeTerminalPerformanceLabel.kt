/*
 * Shows a short trend tag whose text and colour are both chosen by the sign of total profit.
 */
package com.example.stockit.ui.l5b

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.DashboardSummary

@Composable
internal fun HomeTerminalPerformanceLabel(summary: DashboardSummary?, palette: L5bPalette) {
    // A null summary becomes 0.0 and takes the upward branch. For example, -0.01 gets the drawdown
    // label in the negative colour, while 0.0 gets the upward label.
    val totalProfit = summary?.totalProfit ?: 0.0
    val label = if (totalProfit >= 0) "趋势向上" else "风险回撤"
    Text(
        text = label,
        style = MaterialTheme.typography.labelSmall,
        color = if (totalProfit >= 0) palette.positive else palette.negative,
    )
}
