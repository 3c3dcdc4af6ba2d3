/*
 * Tests the administrators' monitoring modules as the seeded admin against the stub server, on a
 * screen wide enough to keep the sidebar pinned. Each test logs in with openAdmin, opens a module
 * by its sidebar label and drives filters by their labels. It waits with until or waitForText,
 * because AdminViewModel updates its state off the main thread. Results are checked against the
 * view model's state, the stub server's own records, or a direct service call made with the
 * admin's session.
 */
package com.example.stockit.admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import com.example.stockit.ui.admin.AdminViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** Issue 9: positions, trades with export, calendar, alerts, expiry, slippage and logs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1100dp-h2400dp")
class AdminMonitoringTest {
    /**
     * The outer rule, so the server and the app reset come before the activity exists.
     */
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun positionsFilterSortAndClose() {
        compose.openAdmin()
        compose.openModule("全站持仓")
        val bob = stub.server.user("bob").id
        compose.type("用户ID", bob.toString())
        compose.click("亏损优先")
        // The wait needs more than one row, all of them bob's, so the ordering check below cannot
        // pass trivially on a single row. Loss first sorts by ascending unrealized profit.
        compose.until { compose.adminState().positions?.list?.let { l -> l.size > 1 && l.all { it.userId == bob } } == true }
        val shown = compose.adminState().positions!!.list
        assertEquals(shown.sortedBy { it.unrealizedProfit }, shown)
        // The first closable row is narrowed to one result by typing the part of its symbol before
        // the slash.
        val target = shown.first { it.canClose }
        compose.type("股票代码", target.symbol.substringBefore("/"))
        compose.click("查询")
        compose.until { compose.adminState().positions!!.list.size == 1 }
        // The count is taken before closing, so the assertion below expects exactly one new trade
        // from the close.
        val trades = stub.server.trades("bob").size
        compose.click("平仓")
        compose.click("确认平仓")
        compose.waitForText("全量平仓指令已执行")
        assertTrue(stub.server.positions("bob").none { it.id == target.id })
        assertEquals(trades + 1, stub.server.trades("bob").size)
    }

    @Test
    fun tradesFilterBySideReasonDatesAndUserAndPage() {
        compose.openAdmin()
        compose.openModule("交易流水")
        compose.waitForText("全部原因")
        // With the seeded trades the list is expected to span exactly two pages; scrollTo also
        // waits until the pager text has loaded.
        compose.scrollTo("第 1 / 2 页")
        compose.click("下一页")
        compose.waitForText("第 2 / 2 页")
        // A search with a new filter starts again from its first page.
        compose.scrollTo("全部原因")
        compose.type("用户ID", stub.server.user("bob").id.toString())
        compose.click("查询")
        compose.until { compose.adminState().trades!!.list.let { l -> l.isNotEmpty() && l.all { it.userId == stub.server.user("bob").id } } }
        // The user field is emptied before side and reason are picked, so the following wait
        // accepts fixed-reason sells from any user.
        compose.type("用户ID", "")
        compose.click("卖出")
        compose.click("固定止盈")
        compose.until { compose.adminState().trades?.list?.let { l -> l.isNotEmpty() && l.all { it.side == "sell" && it.reason == "fixed" } } == true }
        // The first ten characters of the first match's createdAt serve as both start and end
        // date, so at least that trade falls inside the range.
        val day = compose.adminState().trades!!.list.first().createdAt!!.take(10)
        compose.type("开始日期", day)
        compose.type("结束日期", day)
        compose.type("用户ID", stub.server.user("alice").id.toString())
        compose.click("查询")
        compose.until {
            compose.adminState().trades!!.list.all { it.createdAt!!.startsWith(day) && it.userId == stub.server.user("alice").id }
        }
        // The screen's total must equal the service's total for the same five filters, which
        // proves the screen sent every filter.
        assertEquals(compose.api { adminTrades(side = "sell", reason = "fixed", dateFrom = day, dateTo = day, userId = stub.server.user("alice").id.toString()).data!!.total }, compose.adminState().trades!!.total)
    }

    @Test
    fun theExportWritesTheFilteredTradesWhereTheUserPicks() {
        compose.openAdmin()
        compose.openModule("交易流水")
        compose.click("卖出")
        compose.until { compose.adminState().trades?.list?.all { it.side == "sell" } == true }
        compose.click("导出")
        val shadow = shadowOf(compose.activity)
        // The export starts an activity for a result to pick a destination. Robolectric only
        // records that request, so the test waits for it and answers it itself.
        compose.until { shadow.peekNextStartedActivityForResult() != null }
        val request = shadow.nextStartedActivityForResult.intent
        // The suggested name must have the literal prefix, an eight-digit group, a six-digit group
        // and .csv.
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("交易流水_\\d{8}_\\d{6}\\.csv")))
        val uri = Uri.parse("content://export/trades.csv")
        val out = ByteArrayOutputStream()
        // Registering an output stream for the uri sends the app's write into memory, where the
        // test can read it.
        shadowOf(compose.activity.contentResolver).registerOutputStream(uri, out)
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        compose.until { out.size() > 0 }
        // The first line is dropped as the header. The remaining rows must match the filtered
        // total across all pages, not only the page that is shown.
        val rows = out.toString(Charsets.UTF_8).trim().lines().drop(1)
        assertEquals(compose.adminState().trades!!.total, rows.size)
        // The commas on both sides match sell as a whole field rather than as part of another
        // value.
        assertTrue(rows.all { ",sell," in it })
    }

    @Test
    fun theCalendarMovesByMonthAndShowsADay() {
        compose.openAdmin()
        compose.openModule("全站交易日历")
        compose.until { compose.adminState().tradeCalendar != null }
        val now = compose.adminState().tradeCalendar!!
        compose.onNodeWithContentDescription("上月").performClick()
        compose.until { compose.adminState().tradeCalendar!!.month != now.month }
        val shown = compose.adminState().tradeCalendar!!
        compose.waitForText("${shown.year} 年 ${shown.month} 月")
        // If the previous month has no trades, the test returns to the starting month and expects
        // it to have some. The first day with trades is then opened.
        if (shown.days.values.none { it.trades.isNotEmpty() }) {
            compose.onNodeWithContentDescription("下月").performClick()
            compose.until { compose.adminState().tradeCalendar!!.month == now.month }
        }
        val calendar = compose.adminState().tradeCalendar!!
        val (day, data) = calendar.days.entries.first { it.value.trades.isNotEmpty() }
        // Matching the day number together with a click action picks the calendar cell, not other
        // text that shows the same number.
        compose.onNode(hasText(day) and hasClickAction()).performClick()
        compose.waitForText("${calendar.month} 月 $day 日")
        compose.waitForText("${data.buy} 买 · ${data.sell} 卖")
    }

    @Test
    fun alertsFilterAcknowledgeAndResolve() {
        compose.openAdmin()
        compose.openModule("告警中心")
        compose.click("未处理")
        compose.click("严重")
        // Unhandled plus critical must leave exactly one alert. Once that alert is acknowledged,
        // it would drop out of the unhandled filter.
        compose.until { compose.adminState().alerts?.list?.let { l -> l.size == 1 && l[0].level == "critical" && l[0].status == "unhandled" } == true }
        compose.click("确认")
        compose.waitForText("告警已确认")
        // Switching back to all keeps the acknowledged alert listed, so its acked status can be
        // seen and Resolve clicked.
        compose.click("全部")
        compose.until { compose.adminState().alerts!!.list.singleOrNull()?.status == "acked" }
        compose.click("解决")
        compose.waitForText("告警已解决")
        // The outcome is read back from the server with only the level filter, so a resolved alert
        // still appears.
        assertEquals("resolved", compose.api { adminAlerts(level = "critical").data!!.list.single().status })
    }

    @Test
    fun loadsThatOverlapEachKeepTheirData() {
        compose.openAdmin()
        val model = ViewModelProvider(compose.activity)[AdminViewModel::class.java]
        // All nine loads start in one main-thread block so that their requests overlap. Every
        // field must be filled afterwards, which fails if one response overwrites another or an
        // early finish clears the shared loading set.
        compose.runOnUiThread {
            model.loadAlerts(); model.loadUsers(); model.loadPositions(); model.loadTrades(); model.loadLogs()
            model.loadTradeCalendar(); model.loadInviteCodes(); model.loadSlippage(); model.loadTimeline()
        }
        compose.until { compose.adminState().loading.isEmpty() }
        with(compose.adminState()) { assertTrue(listOf(alerts, users, positions, trades, logs, tradeCalendar, inviteCodes, slippage, timeline).all { it != null }) }
    }

    @Test
    fun expiryShowsExpiredAndSoonExpiringAccounts() {
        compose.openAdmin()
        compose.openModule("授权到期")
        compose.waitForText("Carol · @carol")
        // The expected days-left figure comes from the service's expiry list, so it matches
        // whatever the server computes for bob on that day.
        compose.waitForText("剩余 ${compose.api { adminExpiryList().data!!.first { it.username == "bob" }.daysLeft }} 天")
    }

    @Test
    fun slippageShowsTheStandInsCounts() {
        compose.openAdmin()
        compose.openModule("滑点统计")
        compose.until { compose.adminState().slippage != null }
        val data = compose.adminState().slippage!!
        // The first by-user row and the first by-symbol row in state must each appear in their
        // formatted text.
        compose.waitForText("${data.byUser.first().displayName} · #${data.byUser.first().userId}")
        compose.waitForText("${data.bySymbol.first().count} 次 · 平均")
    }

    @Test
    fun logsFilterByAction() {
        compose.openAdmin()
        compose.openModule("全站日志")
        compose.waitForText("交易所下单接口超时")
        compose.click("滑点拦截")
        // Picking the slippage-reject action must remove the timeout log. The number of
        // slippage_reject texts on screen must equal the rows in state, so each row is shown once.
        compose.waitGone("交易所下单接口超时")
        val logs = compose.adminState().logs!!.list
        assertTrue(logs.isNotEmpty() && logs.all { it.action == "slippage_reject" })
        assertEquals(logs.size, compose.onAllNodesWithText("slippage_reject", substring = true).fetchSemanticsNodes().size)
    }
}
