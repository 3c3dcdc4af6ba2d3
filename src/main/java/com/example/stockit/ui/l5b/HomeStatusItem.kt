/*
 * Shows two side-by-side status tiles taken from the dashboard summary, one for the strategy
 * engine and one for the exchange channel. The summary is nullable, so every check compares with
 * true, and a null summary reads as not connected.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.DashboardSummary

internal class HomeStatusItem(
    private val summary: DashboardSummary?,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The label and the healthy flag come from the same comparison. For example, a null
            // summary yields 未连接 with false, so the text and the indicator cannot disagree.
            SystemStatus(
                "策略引擎",
                if (summary?.engineAlive == true) "运行中" else "未连接",
                summary?.engineAlive == true,
                Modifier.weight(1f)
            )
            SystemStatus(
                "交易通道",
                if (summary?.exchangeOk == true) "交易所正常" else "检查连接",
                summary?.exchangeOk == true,
                Modifier.weight(1f)
            )
        }
    }
}
