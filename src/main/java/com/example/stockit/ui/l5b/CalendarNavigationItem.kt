/*
 * Renders the trading calendar's month header: a previous-month button, a year-and-month title and
 * a next-month button. Each button works out the neighbouring month and asks the view model to
 * load it. With no calendar loaded, the buttons and title all use today's year and month.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.stockit.data.model.TradingCalendarData
import java.time.LocalDate

internal class CalendarNavigationItem(
    private val calendar: TradingCalendarData?,
    private val viewModel: L5bViewModel,
    private val palette: L5bPalette
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The shift starts from day 1 of the month, so month 1 of year Y steps back to month
            // 12 of year Y-1.
            IconButton(
                onClick = {
                    val year = calendar?.year ?: LocalDate.now().year
                    val month = calendar?.month ?: LocalDate.now().monthValue
                    val previous = LocalDate.of(year, month, 1).minusMonths(1)
                    viewModel.loadCalendar(previous.year, previous.monthValue)
                },
            ) {
                CalendarPrevMonthIcon(palette)()
            }
            // With weight(1f), the title takes the spare width and pushes the next button to the
            // far end.
            Text(
                text = "${calendar?.year ?: LocalDate.now().year} 年 ${calendar?.month ?: LocalDate.now().monthValue} 月",
                modifier = Modifier.weight(1f),
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleLarge,
            )
            // This mirrors the previous button, so month 12 rolls over to month 1 of the following
            // year.
            IconButton(
                onClick = {
                    val year = calendar?.year ?: LocalDate.now().year
                    val month = calendar?.month ?: LocalDate.now().monthValue
                    val next = LocalDate.of(year, month, 1).plusMonths(1)
                    viewModel.loadCalendar(next.year, next.monthValue)
                },
            ) {
                CalendarNextMonthIcon(palette)()
            }
        }
    }
}
