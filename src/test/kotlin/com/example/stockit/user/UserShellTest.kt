/*
 * Runs the app shell against the stub server: landing on home, moving through every bottom tab and
 * profile page and back, switching and creating sub-accounts, logging out, losing the session and
 * signing in as an administrator. State is checked on screen, in the AuthManager singleton, in the
 * L5bViewModel taken from the activity, and in the server's user records.
 */
package com.example.stockit.user

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import com.example.stockit.loginAs
import com.example.stockit.services.L5bTradeEventService
import com.example.stockit.ui.l5b.L5bViewModel
import com.example.stockit.utils.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 4: from login to the tabs, pages, accounts and logout, through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserShellTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun userLandsOnHomeAndEveryTabAndPageOpensWithItsTitleAndBackCloses() {
        compose.openUserApp()
        assertTrue(compose.shows("总资产", substring = true))
        // Each tab is paired with a text that its content shows, and the wait proves that tab
        // opened.
        listOf("持仓" to "全部", "收益" to "收益分析", "扫描" to "实时扫描", "我的" to "账户资产").forEach { (tab, content) ->
            compose.tap(tab)
            compose.waitFor(content)
        }
        listOf("风控告警", "策略参数", "交易所 API", "推送配置", "平仓记录", "操作日志", "更新公告", "使用说明").forEachIndexed { i, page ->
            compose.openFromProfile(page)
            // A page counts as open once its title shows and the profile's asset text is gone.
            compose.waitUntil { compose.shows(page) && !compose.shows("账户资产") }
            // The page's title heads the screen; back (the header's, then the system's) shows the tab again.
            if (i % 2 == 0) compose.tapIcon("返回") else compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor("账户资产")
        }
        compose.tap("总览")
        compose.tap("交易日历")
        // From the overview tab, the calendar page must open with its day detail section.
        compose.waitFor("DAY DETAIL")
    }

    @Test
    fun switchingToASubAccountReloadsWithThatAccountsData() {
        compose.openUserApp()
        compose.tap("持仓")
        compose.waitFor("BTC")
        compose.tap("Alice")
        compose.tap("子账户 · Alice 稳健仓")
        // The switch is complete once alice's BTC row is gone and the sub-account's DOGE row
        // shows.
        compose.waitUntil(10_000) { !compose.shows("BTC") && compose.shows("DOGE") }
        // The chosen sub-account is stored as alice_s1's server id.
        assertEquals(stub.server.user("alice_s1").id, AuthManager.getInstance(ApplicationProvider.getApplicationContext()).getSubUserId())
        assertTrue(compose.shows("XRP"))
        // A switch while a refresh is still running is loaded once that refresh ends.
        val model = ViewModelProvider(compose.activity)[L5bViewModel::class.java]
        // The refresh starts first, and the switch back to the main account (null) follows half a
        // second later while the refresh may still be running; BTC must still come back.
        compose.runOnUiThread { model.refresh() }
        Thread.sleep(500)
        compose.runOnUiThread { model.selectSubAccount(null) }
        compose.waitFor("BTC")
    }

    @Test
    fun creatingASubAccountAddsItAndARefusedNameShowsTheServersMessage() {
        compose.openUserApp()
        compose.tap("Alice")
        compose.onAllNodesWithText("用户名").onFirst().performTextInput("alice_s9")
        compose.tap("创建子账户")
        compose.seek("子账户 · alice_s9")
        // The new sub-account is stored on the server with alice as its parent.
        assertEquals(stub.server.user("alice").id, stub.server.user("alice_s9").parentUserId)
        // Reusing alice_s1, a name already taken, must show the server's refusal.
        compose.onAllNodesWithText("用户名").onFirst().performTextInput("alice_s1")
        compose.tap("创建子账户")
        compose.waitFor("用户名已存在")
    }

    @Test
    fun logoutReturnsToLoginAndStopsTheTradeEventService() {
        compose.openUserApp()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Opening the app started the trade-event service, and logout must stop that same service.
        assertEquals(L5bTradeEventService::class.java.name, app.nextStartedService.component?.className)
        compose.openFromProfile("退出账户")
        compose.tap("退出登录")
        compose.waitFor("欢迎回来")
        assertEquals(L5bTradeEventService::class.java.name, app.nextStoppedService.component?.className)
        // The AuthManager singleton must also report that no one is logged in.
        assertFalse(AuthManager.getInstance(ApplicationProvider.getApplicationContext()).isLoggedIn)
    }

    @Test
    fun aRefusedSessionReturnsToLogin() {
        compose.openUserApp()
        // Replacing the token with one the server refuses makes the next refresh send the app back
        // to login.
        AuthManager.getInstance(ApplicationProvider.getApplicationContext()).saveL5bSession("revoked", "alice", "Alice", "R_USER", null)
        compose.tapIcon("刷新")
        compose.waitFor("欢迎回来")
    }

    @Test
    fun anAdministratorLandsInTheAdminApp() {
        compose.loginAs("admin", "admin123")
        compose.waitFor("L5B 管理后台")
        // The admin app has no user overview tab.
        assertFalse(compose.shows("总览"))
    }
}
