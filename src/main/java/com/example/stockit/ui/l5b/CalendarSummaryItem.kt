/*
 * Shows the month's buy count, sell count and profit as a metric strip, with zeros when the
 * summary is missing.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.stockit.data.model.TradingCalendarData

internal class CalendarSummaryItem(
    private val calendar: TradingCalendarData?,
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each Triple holds a label, a value and a colour. Profit of zero or more, or a missing
        // summary, gets the positive colour.
        L5bMetricStrip(
            items = listOf(
                Triple("买入", "${calendar?.summary?.totalBuy ?: 0} 次", null),
                Triple("卖出", "${calendar?.summary?.totalSell ?: 0} 次", null),
                Triple("月度收益", fmtMoney(calendar?.summary?.totalProfit),
                    if ((calendar?.summary?.totalProfit ?: 0.0) >= 0) palette.positive else palette.negative),
            ),
        )
    }
}
