/*
 * Shows the month's buy count, sell count and profit as a three-item metric strip, read from the
 * calendar's summary. Counts become 0 when the calendar or its summary is null.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.fmtMoney

// ─────────────────────────────────────────────────────────────────────────────
// 月汇总指标（复用 L5bMetricStrip）
// ─────────────────────────────────────────────────────────────────────────────

@Composable
internal fun LazyItemScope.TradeCalendarSummaryItem(calendar: AdminTradeCalendarData?, palette: L5bPalette) {
    val s = calendar?.summary
    val totalBuy  = s?.totalBuy  ?: 0
    val totalSell = s?.totalSell ?: 0
    // Used only to choose the colour: zero or more is positive, below zero negative. The shown
    // profit text passes the nullable totalProfit to fmtMoney directly.
    val totalPnl  = s?.totalProfit ?: 0.0
    val pnlColor  = if (totalPnl >= 0) palette.positive else palette.negative

    // Each Triple is label, value text and colour; only the profit entry gets a colour.
    val metrics = listOf(
        Triple("买入", "$totalBuy 次", null),
        Triple("卖出", "$totalSell 次", null),
        Triple("月度收益", fmtMoney(s?.totalProfit), pnlColor),
    )
    L5bMetricStrip(metrics)
}
