/*
 * Shows two equal-width metric cards built from one profit-and-loss summary: the win rate with its
 * win and loss counts, and the average realised profit per closed trade. A null summary still
 * renders, with zero counts.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.PnlData

internal class AnalyticsSummaryRow(
    private val pnl: PnlData?,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            AnalysisMetric(
                title = "胜率",
                value = fmtPercent(pnl?.winRate, 1),
                sub = "盈利 ${pnl?.winCount ?: 0} / 亏损 ${pnl?.lossCount ?: 0}",
                modifier = Modifier.weight(1f),
            )
            AnalysisMetric(
                title = "平均每笔",
                value = fmtMoney((pnl?.totalProfit ?: 0.0) / maxOf(1, pnl?.closedCount ?: 1)),
                sub = "按已实现收益计算",
                modifier = Modifier.weight(1f),
            )
        }
    }
}
