/*
 * Shows an admin calendar of trades. On first composition it asks the view model to load the
 * report, then stacks a summary, a header, a day grid, a detail block and the selected day's
 * trades in one lazy list. The selected day is a saveable int state. The header changes it through
 * a callback, and the grid and detail items receive the state object itself. Each change
 * recomposes the list and re-reads that day's trades from the report. Day cells and trade rows
 * below pick green or red from buy versus sell and from the sign of the net amount or profit.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.AdminCalendarTrade
import com.example.stockit.ui.l5b.L5bEmptyState
import com.example.stockit.ui.l5b.LocalL5bPalette
import com.example.stockit.ui.l5b.L5bStatusPill
import com.example.stockit.ui.l5b.fmtMoney
import com.example.stockit.ui.l5b.fmtNumber
import com.example.stockit.ui.l5b.fmtSignedMoney
import com.example.stockit.ui.l5b.reasonLabel
import com.example.stockit.ui.l5b.shortSymbol
import java.time.LocalDate

@Composable
fun AdminTradeCalendarScreen(state: AdminUiState, viewModel: AdminViewModel) {
    val p = LocalL5bPalette.current
    val report = state.tradeCalendar
    // Starts at today's day of the month and is restored after recreation by rememberSaveable. The
    // state object, not its current value, is handed to the grid and detail items, so all of them
    // share one selection.
    val selectedDayState = rememberSaveable { mutableIntStateOf(LocalDate.now().dayOfMonth) }
    var selectedDay by selectedDayState
    // Weekday labels start at Sunday and are remembered so the list is not rebuilt on every
    // recomposition.
    val weekdays = remember { listOf("日", "一", "二", "三", "四", "五", "六") }

    // With a Unit key this runs once when the screen enters composition, not on each
    // recomposition. The report arrives later through state.tradeCalendar, which is why it is
    // handled as nullable below.
    LaunchedEffect(Unit) { viewModel.loadTradeCalendar() }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { TradeCalendarSummaryItem(report, p) }
        // The header gets only a setter, so it can move the selection but never reads it.
        item { TradeCalendarHeaderItem(report, { selectedDay = it }, viewModel, p) }
        // Each helper returns a function that is then invoked with the lazy item scope as its
        // argument.
        item { AdminTradeCalendarGridItem(report, weekdays, p, selectedDayState)(this) }
        item { AdminTradeCalendarDetailItem(report, selectedDayState)(this) }

        // The day number is the lookup key as a string, so selecting day 7 reads days["7"]. A null
        // report, an absent day or absent trades all give an empty list.
        val dayTrades = report?.days?.get(selectedDay.toString())?.trades ?: emptyList()
        if (dayTrades.isEmpty()) {
            // When the day has no trades, a single empty-state item replaces the rows.
            item { L5bEmptyState("当日无交易") }
        } else {
            // Trades have no id of their own, so the key is built from their fields
            items(dayTrades, key = { "${it.type}-${it.userId}-${it.symbol}-${it.createdAt}-${it.time}" }) { trade ->
                AdminCalendarTradeRow(trade)
            }
        }
    }
}

@Composable
internal fun AdminCalendarDayCell(
    day: Int,
    buyCount: Int,
    sellCount: Int,
    net: Double,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val p = LocalL5bPalette.current
    // With 0 buys and 0 sells the counts and net are hidden and the cell uses the half-transparent
    // muted background.
    val hasData = buyCount + sellCount > 0
    // Selection wins over data, so a selected empty day still gets the accent background.
    val bg = if (selected) p.accentSoft else if (hasData) p.surfaceRaised else p.surfaceMuted.copy(alpha = 0.5f)
    // The selected cell also gets a thicker border below, 1.5dp instead of 1dp.
    val border = if (selected) p.accent else p.border.copy(alpha = 0.7f)
    Surface(
        modifier = modifier
            .height(72.dp)
            .padding(2.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = bg,
        border = androidx.compose.foundation.BorderStroke(if (selected) 1.5.dp else 1.dp, border),
    ) {
        Column(
            modifier = Modifier.padding(6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                day.toString(),
                color = p.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            if (hasData) {
                Text(
                    "买$buyCount 卖$sellCount",
                    color = p.textMuted,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                )
                Text(
                    fmtMoney(net),
                    color = if (net >= 0) p.positive else p.negative,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
internal fun AdminCalendarTradeRow(trade: AdminCalendarTrade) {
    val p = LocalL5bPalette.current
    // Any type other than "sell" is shown as a buy.
    val isSell = trade.type == "sell"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(p.surface.copy(alpha = 0.75f))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        L5bStatusPill(
            text = if (isSell) "卖出" else "买入",
            color = if (isSell) p.negative else p.positive,
            background = if (isSell) p.negativeSoft else p.positiveSoft,
            false,
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(shortSymbol(trade.symbol), color = p.textPrimary, style = MaterialTheme.typography.titleMedium)
            Text(
                "${trade.displayName.ifBlank { "#${trade.userId}" }} · ${fmtNumber(trade.amount, 4)} @ ${fmtNumber(trade.price)}",
                color = p.textMuted,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(reasonLabel(trade.reason), color = p.warning, style = MaterialTheme.typography.labelSmall)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Profit appears only on sell rows, and a profit of exactly 0 is colored as positive.
            if (isSell) Text(
                fmtSignedMoney(trade.profit),
                color = if (trade.profit >= 0) p.positive else p.negative,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(trade.time, color = p.textMuted, style = MaterialTheme.typography.labelSmall)
        }
    }
}
