/*
 * Unit-tests pure helpers behind the user screens: the period-to-PnL choice in L5bUiState, the
 * money, percent, symbol, reason and time formatters, and closedDaily's per-day profit buckets.
 */
package com.example.stockit.user

import com.example.stockit.data.model.ClosedPosition
import com.example.stockit.data.model.PnlData
import com.example.stockit.ui.l5b.L5bUiState
import com.example.stockit.ui.l5b.closedDaily
import com.example.stockit.ui.l5b.fmtMoney
import com.example.stockit.ui.l5b.fmtPercent
import com.example.stockit.ui.l5b.fmtSignedMoney
import com.example.stockit.ui.l5b.prettyTime
import com.example.stockit.ui.l5b.reasonLabel
import com.example.stockit.ui.l5b.shortSymbol
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the user screens rest on. */
class UserRulesTest {
    @Test
    fun thePeriodPicksItsPnlAndAnyOtherValueReadsThirtyDays() {
        val state = L5bUiState(pnl7 = PnlData(totalProfit = 7.0), pnl30 = PnlData(totalProfit = 30.0), pnlAll = PnlData(totalProfit = 99.0))
        assertEquals(7.0, state.copy(selectedPeriod = "7").currentPnl?.totalProfit)
        assertEquals(99.0, state.copy(selectedPeriod = "all").currentPnl?.totalProfit)
        // A period with no entry of its own, such as "90", falls back to the 30-day figures.
        assertEquals(30.0, state.copy(selectedPeriod = "90").currentPnl?.totalProfit)
    }

    @Test
    fun formattersShowMoneyPercentSymbolsReasonsAndTimes() {
        assertEquals("1,234.50", fmtMoney(1234.5))
        assertEquals("0.00", fmtMoney(null))
        // Zero gets a plus sign and the USDT suffix.
        assertEquals("+0.00 USDT", fmtSignedMoney(0.0))
        assertEquals("-3.20 USDT", fmtSignedMoney(-3.2))
        assertEquals("12.35%", fmtPercent(12.345))
        assertEquals("BTC", shortSymbol("BTC/USDT"))
        assertEquals("—", shortSymbol(null))
        assertEquals("移动止损", reasonLabel("trailing"))
        // A blank reason falls back to the generic close label.
        assertEquals("策略平仓", reasonLabel(" "))
        // The year and the seconds are dropped from the timestamp.
        assertEquals("05-03 10:07", prettyTime("2026-05-03 10:07:00"))
        val today = LocalDate.now()
        val daily = closedDaily(
            listOf(
                ClosedPosition(profit = 2.0, closedTime = "$today 09:00:00"),
                ClosedPosition(profit = 3.0, closedTime = "$today 10:00:00"),
                ClosedPosition(profit = 9.0, closedTime = "${today.minusDays(7)} 10:00:00"),
            ),
            days = 7,
        )
        // Seven days give seven entries with today last: today's closes add up to 2 + 3 = 5, and
        // the close dated seven days back falls outside the window, so the total is 5 rather than
        // 14.
        assertEquals(7, daily.size)
        assertEquals(5.0, daily.last().second, 0.0)
        assertEquals(5.0, daily.sumOf { it.second }, 0.0)
    }

}
