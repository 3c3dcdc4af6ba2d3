/*
 * Renders the header for the selected day by reading that day's entry from the calendar's days
 * map, which is keyed by the day number as a string, and showing the day's buy and sell counts and
 * its formatted profit. Reading selectedDay during composition makes the header recompose when the
 * day changes.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.ui.l5b.L5bSectionTitle
import com.example.stockit.ui.l5b.fmtMoney

import java.time.LocalDate

internal class AdminTradeCalendarDetailItem(
    private val calendar: AdminTradeCalendarData?,
    private val selectedDay: MutableIntState,
) {
@Composable
operator fun invoke(item: LazyItemScope) {
    val dayData = calendar?.days?.get(selectedDay.intValue.toString())
    L5bSectionTitle(
        "全站 DAY DETAIL",
        "${calendar?.month ?: LocalDate.now().monthValue} 月 ${selectedDay.intValue} 日",
        "${dayData?.buy ?: 0} 买 · ${dayData?.sell ?: 0} 卖 · ${fmtMoney(dayData?.profit)} USDT"
    )
}
}
