/*
 * Draws a month grid inside a section surface: a header row of week labels, then one row per week
 * with seven equal-width cells. Each cell inside the month shows that day's buy count, sell count
 * and net profit, and it is marked selected when its number matches selectedDay. Clicking such a
 * cell writes its day into selectedDay, so the selection lives in state owned by the caller. Cells
 * before the first day or after the last one are blank spacers.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.TradingCalendarData
import com.example.stockit.ui.admin.AdminCalendarDayCell

@Composable
internal fun LazyItemScope.CalendarScreenWeekItem(
    calendar: TradingCalendarData?,
    weekLabels: List<String>,
    palette: L5bPalette,
    selectedDay: MutableIntState,
) {
    L5bSectionSurface {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                weekLabels.forEach { label ->
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        color = palette.textMuted,
                        style = MaterialTheme.typography.labelSmall,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // Without a calendar, the grid starts at weekday 0 and assumes 30 days.
            val firstWeekday = calendar?.firstWeekday ?: 0
            val daysInMonth = calendar?.daysInMonth ?: 30
            // Leading cells before the first weekday stay blank, so the grid needs enough rows for both
            val weeks = (firstWeekday + daysInMonth + 6) / 7
            repeat(weeks) { week ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    repeat(7) { weekday ->
                        val day = week * 7 + weekday - firstWeekday + 1
                        if (day in 1..daysInMonth) {
                            val dayData = calendar?.days?.get(day.toString())
                            AdminCalendarDayCell(
                                day = day,
                                buyCount = dayData?.buy ?: 0,
                                sellCount = dayData?.sell ?: 0,
                                net = dayData?.profit ?: 0.0,
                                selected = day == selectedDay.intValue,
                                modifier = Modifier.weight(1f),
                            ) {
                                // Writing the shared state recomposes every cell that reads it,
                                // which moves the selected mark to this day.
                                selectedDay.intValue = day
                            }
                        } else {
                            // A blank cell takes the same weight as a day cell so columns stay
                            // aligned, and its fixed height keeps its row from collapsing.
                            Spacer(modifier = Modifier.weight(1f).height(72.dp))
                        }
                    }
                }
            }
        }
    }
}
