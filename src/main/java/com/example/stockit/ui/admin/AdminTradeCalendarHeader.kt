/*
 * Renders the month switcher for the admin trade calendar: two chevron buttons around a "year 年
 * month 月" title. Each button takes the shown month, or today's month while calendar is null,
 * steps one month back or forward, resets the selected day to 1 and then asks the view model to
 * load that month.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.ui.l5b.L5bPalette
import java.time.LocalDate

// Month switcher: resets the selected day to 1 and loads the neighbouring month
@Composable
internal fun LazyItemScope.TradeCalendarHeaderItem(
    calendar: AdminTradeCalendarData?,
    setSelectedDay: (Int) -> Unit,
    viewModel: AdminViewModel,
    palette: L5bPalette,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Stepping from the first of the month lets LocalDate handle year rollover, e.g. January
        // 2024 minus one month gives December 2023. Day 1 exists in every month, unlike a kept day
        // such as 31.
        IconButton(onClick = {
            val year = calendar?.year ?: LocalDate.now().year
            val month = calendar?.month ?: LocalDate.now().monthValue
            val d = LocalDate.of(year, month, 1).minusMonths(1)
            setSelectedDay(1); viewModel.loadTradeCalendar(d.year, d.monthValue)
        }) {
            Icon(Icons.Outlined.ChevronLeft, "上月", tint = palette.textSecondary)
        }
        // Uses the same today fallback as both buttons, so the title and the month they step from
        // always agree.
        Text(
            "${calendar?.year ?: LocalDate.now().year} 年 ${calendar?.month ?: LocalDate.now().monthValue} 月",
            Modifier.weight(1f),
            color = palette.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        // Mirrors the previous button in the other direction, e.g. December 2024 plus one month
        // gives January 2025.
        IconButton(onClick = {
            val year = calendar?.year ?: LocalDate.now().year
            val month = calendar?.month ?: LocalDate.now().monthValue
            val d = LocalDate.of(year, month, 1).plusMonths(1)
            setSelectedDay(1); viewModel.loadTradeCalendar(d.year, d.monthValue)
        }) {
            Icon(Icons.Outlined.ChevronRight, "下月", tint = palette.textSecondary)
        }
    }
}
