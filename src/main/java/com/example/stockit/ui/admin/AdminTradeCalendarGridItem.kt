/*
 * Draws a month grid inside a section surface: a row of week labels, then week rows of seven
 * equal-weight slots. Each slot becomes a day number through the month's first-weekday offset.
 * Days in range become AdminCalendarDayCell entries filled from the string-keyed days map, and the
 * other slots become blank spacers. The grid shares selectedDay with the detail header: tapping a
 * cell writes it, and the same state marks the selected cell.
 */
package com.example.stockit.ui.admin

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminTradeCalendarGridItem(
    private val calendar: AdminTradeCalendarData?,
    private val weekLabels: List<String>,
    private val palette: L5bPalette,
    private val selectedDay: MutableIntState,
) {
@Composable
operator fun invoke(item: LazyItemScope) {
    L5bSectionSurface {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
            Row(Modifier.fillMaxWidth()) {
                // Each label gets weight 1f, like the day slots below, so with seven labels the
                // headers line up over the columns.
                weekLabels.forEach { label ->
                    Text(
                        label,
                        modifier = Modifier.weight(1f),
                        color = palette.textMuted,
                        style = MaterialTheme.typography.labelSmall,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Offset of day 1 within its week row; without a calendar, the grid has no offset and
            // a 30-day month.
            val firstWeekday = calendar?.firstWeekday ?: 0
            val daysInMonth = calendar?.daysInMonth ?: 30
            // Number of week rows needed to hold the leading offset plus all days, rounded up
            val rows = (firstWeekday + daysInMonth + 6) / 7
            // For example, offset 3 with 31 days gives (3 + 31 + 6) / 7 = 5 rows, or 35 slots.
            repeat(rows) { row ->
                Row(Modifier.fillMaxWidth()) {
                    repeat(7) { column ->
                        val day = row * 7 + column - firstWeekday + 1
                        // Leading slots and slots past the month's end fall through to a spacer.
                        if (day in 1..daysInMonth) {
                            // Days missing from the map show zero counts and a net of 0.0; the
                            // click lambda is remembered per state and day.
                            AdminCalendarDayCell(
                                day = day,
                                buyCount = calendar?.days?.get(day.toString())?.buy ?: 0,
                                sellCount = calendar?.days?.get(day.toString())?.sell ?: 0,
                                net = calendar?.days?.get(day.toString())?.profit ?: 0.0,
                                selected = day == selectedDay.intValue,
                                modifier = Modifier.weight(1f),
                                onClick = remember(selectedDay, day) { { selectedDay.intValue = day } }
                            )
                        } else {
                            // The same weight as a day cell keeps the columns aligned, and the
                            // fixed height fills the empty slot.
                            Spacer(Modifier.weight(1f).height(72.dp))
                        }
                    }
                }
            }
        }
    }
}
}
