package com.example.stockit.user

import androidx.compose.runtime.mutableStateOf
import com.example.stockit.data.model.ClosedPosition
import com.example.stockit.data.model.Holding
import com.example.stockit.data.model.PnlData
import com.example.stockit.data.model.ScannerData
import com.example.stockit.data.model.ScannerSignal
import com.example.stockit.ui.l5b.L5bExtraPage
import com.example.stockit.ui.l5b.L5bRefreshTarget
import com.example.stockit.ui.l5b.L5bTab
import com.example.stockit.ui.l5b.L5bUiState
import com.example.stockit.ui.l5b.closedDaily
import com.example.stockit.ui.l5b.filterHoldings
import com.example.stockit.ui.l5b.fmtMoney
import com.example.stockit.ui.l5b.fmtPercent
import com.example.stockit.ui.l5b.fmtSignedMoney
import com.example.stockit.ui.l5b.prettyTime
import com.example.stockit.ui.l5b.reasonLabel
import com.example.stockit.ui.l5b.refreshTargetFor
import com.example.stockit.ui.l5b.scannerSignals
import com.example.stockit.ui.l5b.shortSymbol
import com.example.stockit.ui.l5b.strategyConfigValues
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the user screens rest on. */
class UserRulesTest {
    @Test
    fun eachTabAndPageRefreshesItsOwnTargetAndTheGuideNone() {
        assertEquals(L5bRefreshTarget.POSITIONS, refreshTargetFor(L5bTab.POSITIONS, null))
        assertEquals(L5bRefreshTarget.PROFILE, refreshTargetFor(L5bTab.PROFILE, null))
        assertEquals(L5bRefreshTarget.PUSH, refreshTargetFor(L5bTab.HOME, L5bExtraPage.PUSH))
        assertEquals(L5bRefreshTarget.API_KEY, refreshTargetFor(L5bTab.SCANNER, L5bExtraPage.API_KEY))
        assertNull(refreshTargetFor(L5bTab.HOME, L5bExtraPage.GUIDE))
        assertEquals(L5bTab.entries.size + L5bExtraPage.entries.size - 1, L5bRefreshTarget.entries.size)
    }

    @Test
    fun positionAndScannerFiltersKeepTheirRows() {
        val holdings = listOf(Holding(symbol = "A", profit = 2.0), Holding(symbol = "B", profit = -1.0), Holding(symbol = "C"))
        assertEquals(listOf("A"), filterHoldings(holdings, "profit").map { it.symbol })
        assertEquals(listOf("B"), filterHoldings(holdings, "loss").map { it.symbol })
        assertEquals(3, filterHoldings(holdings, "all").size)
        val scanner = ScannerData(signals = listOf(ScannerSignal("X", hit = true), ScannerSignal("Y", hit = false), ScannerSignal("Z")))
        assertEquals(listOf("X"), scannerSignals(scanner, onlyHit = true).map { it.symbol })
        assertEquals(3, scannerSignals(scanner, onlyHit = false).size)
        assertEquals(0, scannerSignals(null, onlyHit = false).size)
    }

    @Test
    fun thePeriodPicksItsPnlAndAnyOtherValueReadsThirtyDays() {
        val state = L5bUiState(pnl7 = PnlData(totalProfit = 7.0), pnl30 = PnlData(totalProfit = 30.0), pnlAll = PnlData(totalProfit = 99.0))
        assertEquals(7.0, state.copy(selectedPeriod = "7").currentPnl?.totalProfit)
        assertEquals(99.0, state.copy(selectedPeriod = "all").currentPnl?.totalProfit)
        assertEquals(30.0, state.copy(selectedPeriod = "90").currentPnl?.totalProfit)
    }

    @Test
    fun formattersShowMoneyPercentSymbolsReasonsAndTimes() {
        assertEquals("1,234.50", fmtMoney(1234.5))
        assertEquals("0.00", fmtMoney(null))
        assertEquals("+0.00 USDT", fmtSignedMoney(0.0))
        assertEquals("-3.20 USDT", fmtSignedMoney(-3.2))
        assertEquals("12.35%", fmtPercent(12.345))
        assertEquals("BTC", shortSymbol("BTC/USDT"))
        assertEquals("—", shortSymbol(null))
        assertEquals("移动止损", reasonLabel("trailing"))
        assertEquals("策略平仓", reasonLabel(" "))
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
        assertEquals(7, daily.size)
        assertEquals(5.0, daily.last().second, 0.0)
        assertEquals(5.0, daily.sumOf { it.second }, 0.0)
    }

    @Test
    fun strategyFieldsGoOutUnderTheConfigsJsonNamesOrNameTheFirstBadField() {
        val (values, blank) = strategyConfigValues(
            listOf(
                Triple("first_drop_pct", "首次跌幅 %", mutableStateOf(" 7.5 ")),
                Triple("add_amounts", "加仓金额", mutableStateOf("10, 20")),
                Triple("max_positions", "最大持仓数", mutableStateOf("8")),
            ),
        )
        assertNull(blank)
        assertEquals(mapOf("first_drop_pct" to 7.5, "add_amounts" to listOf(10.0, 20.0), "max_positions" to 8), values)
        assertEquals("加仓金额", strategyConfigValues(listOf(Triple("add_amounts", "加仓金额", mutableStateOf("10,x")))).second)
        assertEquals("最大持仓数", strategyConfigValues(listOf(Triple("max_positions", "最大持仓数", mutableStateOf("")))).second)
    }
}
