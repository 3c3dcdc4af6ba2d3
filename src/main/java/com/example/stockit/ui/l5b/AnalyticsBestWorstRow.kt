/*
 * Renders two equal-width metric cards side by side, one for the best closed position and one for
 * the worst, each showing that position's profit and its shortened symbol. The best card uses the
 * palette's positive colour and the worst card uses its negative colour.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.ClosedPosition

internal class AnalyticsBestWorstRow(
    private val best: ClosedPosition?,
    private val palette: L5bPalette,
    private val worst: ClosedPosition?,
    ) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            AnalysisMetric(
                title = "最佳收益日",
                value = fmtMoney(best?.profit),
                sub = best?.symbol?.let(::shortSymbol) ?: "暂无数据",
                modifier = Modifier.weight(1f),
                valueColor = palette.positive,
            )
            AnalysisMetric(
                title = "最大亏损日",
                value = fmtMoney(worst?.profit),
                sub = worst?.symbol?.let(::shortSymbol) ?: "暂无数据",
                modifier = Modifier.weight(1f),
                valueColor = palette.negative,
            )
        }
    }
}
