/*
 * Checks the main user screens of MainActivity (home, positions, analytics, scanner, history and
 * calendar) against the stub server. Expected values come from the data itself, either through
 * dashboard, which calls the same API the app uses, or from the server's per-account positions and
 * trades. They are turned into screen text with the app's own formatters, so the tests compare
 * what the screen shows with what the data holds instead of with fixed strings.
 */
package com.example.stockit.user

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import com.example.stockit.data.model.ClosePositionRequest
import com.example.stockit.network.L5bApi
import com.example.stockit.ui.l5b.fmtMoney
import com.example.stockit.ui.l5b.fmtSignedMoney
import com.example.stockit.ui.l5b.shortSymbol
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 6: Home, Positions, Analytics, Scanner, History and Calendar against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserScreensTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The home count and the trade totals below add up all three of these accounts.
     */
    private val family = listOf("alice", "alice_s1", "alice_s2")
    /**
     * Reads the dashboard straight from the API; the !! fails the test if the answer has no data.
     */
    private fun dashboard() = runBlocking { L5bApi.service(ApplicationProvider.getApplicationContext()).dashboard().data!! }

    @Test
    fun homeAndPositionsShowTheStandInsHoldingsAndSums() {
        compose.openUserApp()
        val summary = dashboard().summary!!
        compose.waitFor("总资产 ${fmtMoney(summary.totalValue)} USDT")
        // The position count on home is the sum over the three accounts, shown next to the holding
        // value.
        compose.waitFor("${family.sumOf { stub.server.positions(it).size }} 个仓位 · ${fmtMoney(summary.holdingValue)} USDT")
        compose.tap("持仓")
        dashboard().holdings!!.forEach { compose.seek(fmtSignedMoney(it.profit)); compose.seek(shortSymbol(it.symbol)) }
        compose.seek(fmtMoney(summary.totalHoldingPnl))
    }

    @Test
    fun closingAPositionRemovesItAndRecordsTheTradeAndABlockedOneShowsTheServersReason() {
        compose.openUserApp()
        compose.tap("持仓")
        compose.tap("BTC")
        compose.tap("确认平仓")
        compose.waitUntil(10_000) { !compose.shows("BTC") }
        val trade = stub.server.trades("alice").last()
        // The server recorded the close as alice's latest trade, a sell of BTC/USDT.
        assertEquals("BTC/USDT" to "sell", trade.symbol to trade.side)
        assertTrue(stub.server.positions("alice").none { it.symbol == "BTC/USDT" })
        compose.seek("未配置 API Key")
        compose.tap("ADA")
        // ADA's row opens without a confirm button, so that position cannot be closed from here.
        assertFalse(compose.shows("确认平仓"))
        // ETH is closed elsewhere while the app still lists it: the server's refusal is shown.
        runBlocking { L5bApi.service(compose.activity).closePosition(null, ClosePositionRequest("ETH/USDT")) }
        compose.tap("ETH")
        compose.tap("确认平仓")
        compose.waitFor("持仓不存在")
    }

    @Test
    fun positionAndScannerFiltersChangeTheRowsShown() {
        compose.openUserApp()
        compose.tap("持仓")
        // Profit above zero counts as a gain, while zero or missing profit goes with the losses.
        val (gains, losses) = dashboard().holdings!!.partition { (it.profit ?: 0.0) > 0 }
        compose.tap("亏损")
        // Under the loss filter every gain's symbol must vanish while each loss stays.
        compose.waitUntil { gains.none { compose.shows(shortSymbol(it.symbol)) } }
        losses.forEach { compose.seek(shortSymbol(it.symbol)) }
        compose.tap("盈利")
        compose.waitUntil { losses.none { compose.shows(shortSymbol(it.symbol)) } }
        compose.tap("扫描")
        compose.waitFor("NEAR")
        compose.tap("Có tín hiệu")
        // The scanner filter hides DOT and keeps NEAR.
        compose.waitUntil { !compose.shows("DOT") }
        compose.seek("NEAR")
    }

    @Test
    fun thePeriodChangesTheAnalyticsSummary() {
        compose.openUserApp()
        val sells = family.flatMap { stub.server.trades(it) }.filter { it.side == "sell" }
        // createdAt and the cutoff share the yyyy-MM-dd HH:mm:ss form, so comparing the strings
        // orders them by time.
        val week = sells.filter { it.createdAt >= LocalDateTime.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) }
        // Needs at least one sell inside the week and one older, so the 7-day and all-time
        // summaries must differ.
        assertTrue(week.size in 1 until sells.size)
        compose.tap("收益")
        compose.tap("全部")
        // Missing profit counts as 0 in the realised total, shown next to the number of sells.
        compose.waitFor("已实现 ${fmtSignedMoney(sells.sumOf { it.profit ?: 0.0 })} · ${sells.size} 笔")
        compose.tap("7 天")
        compose.waitFor("已实现 ${fmtSignedMoney(week.sumOf { it.profit ?: 0.0 })} · ${week.size} 笔")
    }

    @Test
    fun historyListsTheClosedTradesWithTheirCountAndSum() {
        compose.openUserApp()
        val sells = family.flatMap { stub.server.trades(it) }.filter { it.side == "sell" }
        compose.tap("平仓记录")
        compose.waitFor("共 ${sells.size} 笔 · 合计 ${fmtSignedMoney(sells.sumOf { it.profit ?: 0.0 })}")
        // The oldest sell's symbol must be on the list, so the history reaches back to the
        // earliest trade.
        compose.seek(shortSymbol(sells.minBy { it.createdAt }.symbol))
    }

    @Test
    fun theCalendarMovesAMonthAndShowsADaysTrades() {
        compose.openUserApp()
        val trade = stub.server.trades("alice").first { it.side == "sell" }
        val day = LocalDate.parse(trade.createdAt.take(10))
        val now = YearMonth.now()
        compose.tap("交易日历")
        compose.waitFor("${now.year} 年 ${now.monthValue} 月")
        // The week starts on Sunday, as first_weekday counts: the month's first Sunday sits under 日.
        val sunday = (1..7).first { now.atDay(it).dayOfWeek == DayOfWeek.SUNDAY }
        // The header cell's bounds mark the Sunday column.
        val column = compose.texts("日").fetchSemanticsNodes().first().boundsInRoot
        // Some node showing that day number must be centred inside the column; for a month
        // starting on a Wednesday, the first Sunday is the 5th.
        compose.waitUntil(10_000) { compose.texts("$sunday").fetchSemanticsNodes().any { it.boundsInRoot.center.x in column.left..column.right } }
        compose.tapIcon("上月")
        val before = now.minusMonths(1)
        compose.waitFor("${before.year} 年 ${before.monthValue} 月")
        // Taps forward from the previous month as many times as YearMonth.compareTo gives, never
        // below zero: within one year, a trade this month takes 1 tap and one last month takes
        // none.
        repeat(YearMonth.from(day).compareTo(before).coerceAtLeast(0)) { compose.tapIcon("下月") }
        compose.waitFor("${day.year} 年 ${day.monthValue} 月")
        compose.tap("${day.dayOfMonth}")
        // Tapping the day opens its detail, headed with the month and day, which must list the
        // sell.
        compose.waitFor("${day.monthValue} 月 ${day.dayOfMonth} 日")
        compose.seek("卖出 ${shortSymbol(trade.symbol)}")
    }
}
