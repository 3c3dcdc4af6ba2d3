/*
 * Shows a section title for the day held in selectedDay, with that day's buy count, sell count and
 * profit read from the calendar.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.example.stockit.data.model.TradingCalendarData
import java.time.LocalDate

@Composable
internal fun LazyItemScope.CalendarScreenDetailItem(
    calendar: TradingCalendarData?,
    selectedDay: MutableIntState,
) {
    val day = selectedDay.intValue
    // Days are keyed by their number as a string, and a missing calendar or day falls back to 0
    // buys and sells.
    val dayData = calendar?.days?.get(day.toString())
    L5bSectionTitle(
        eyebrow = "DAY DETAIL",
        title = "${calendar?.month ?: LocalDate.now().monthValue} 月 $day 日",
        subtitle = "${dayData?.buy ?: 0} 买 · ${dayData?.sell ?: 0} 卖 · ${fmtMoney(dayData?.profit)} USDT",
    )
}
