/*
 * Walks the pages reached from the profile tab of MainActivity against the stub server: account
 * expiry, alert acknowledgement, logs and update notes, the guide, and the strategy, exchange API
 * and push settings forms. Each test opens a page through openFromProfile, acts through Compose
 * semantics, then checks both the screen and the server's stored user record, so each save is
 * verified from input to storage. Editable fields are located by their labels through field.
 */
package com.example.stockit.user

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 7: Profile, Alerts, Logs, Updates, Guide and the three settings pages against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserPagesTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Matches only editable nodes whose text contains the label, so a heading or button with the
     * same words is not picked.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    @Test
    fun theProfileShowsTheAccountAndItsExpiry() {
        compose.openUserApp()
        compose.tap("我的")
        // The expected expiry comes from the server's record for alice, so the check follows
        // whatever date the server holds.
        compose.waitFor("授权到期 ${stub.server.user("alice").expireAt}")
        compose.seek("Alice 稳健仓")
    }

    @Test
    fun acknowledgingAnAlertMovesItOutOfTheUnhandledCount() {
        compose.openUserApp()
        compose.openFromProfile("风控告警")
        // Before acknowledging, the page shows counts of 3 and 1.
        compose.waitFor("3 条")
        compose.waitFor("1 条")
        compose.tap("确认")
        // One acknowledgement leaves two nodes reading 2, consistent with 3 − 1 and 1 + 1.
        compose.waitUntil(10_000) { compose.texts("2 条").fetchSemanticsNodes().size == 2 }
        // The server agrees: unhandled alerts across alice and alice_s1 now add up to 2.
        assertEquals(2, listOf("alice", "alice_s1").sumOf { u -> stub.server.alerts(u).count { it.status == "unhandled" } })
    }

    @Test
    fun logsAndUpdatesListTheStandInsRows() {
        compose.openUserApp()
        compose.openFromProfile("操作日志")
        compose.seek("买入滑点 1.80% 超过上限 1.00%，已拒单")
        compose.openFromProfile("更新公告")
        compose.seek("交易事件推送")
    }

    @Test
    fun theGuideOpensAChapterAndItsButtonTheWebAddress() {
        compose.openUserApp()
        compose.openFromProfile("使用说明")
        compose.tap("02  创建交易所 API")
        compose.seek("创建 Gate.io API v4 Key，并选择经典账户。")
        compose.tap("打开官网完整版")
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.tradedesk.example/trade/", opened.action to opened.dataString)
    }

    @Test
    fun aSavedStrategyReadsBackABlankFieldIsNamedAndAControlledSubAccountCannotEdit() {
        compose.openUserApp()
        compose.openFromProfile("策略参数")
        field("首次跌幅").performTextReplacement("7.5")
        compose.tap("保存策略参数")
        compose.waitFor("策略参数已保存")
        // The saved percentage reaches the server as the number 7.5 under first_drop_pct.
        assertEquals(7.5, stub.server.user("alice").config["first_drop_pct"])
        compose.mainClock.advanceTimeBy(5_000) // the saved message leaves the snackbar
        // Emptying the amount field must be refused on save with an error that names that field.
        field("首次金额").performTextReplacement("")
        compose.tap("保存策略参数")
        compose.waitFor("请填写有效的首次金额 USDT")
        // After switching to the sub-account through the account menu, the strategy page is
        // read-only and the drop field is disabled.
        compose.tap("Alice")
        compose.tap("子账户 · Alice 稳健仓")
        compose.openFromProfile("策略参数")
        compose.waitFor("子账户随机策略")
        compose.onNode(hasText("首次跌幅 %")).assertIsNotEnabled()
    }

    @Test
    fun anApiKeySavesReadsBackMaskedAndItsTestReportsTheServersAnswer() {
        compose.openUserApp()
        compose.openFromProfile("交易所 API")
        field("API Key").performTextInput("ak_new_12345678")
        // With only the key typed, the first save button stays disabled, so both key and secret
        // are required.
        compose.onAllNodesWithText("保存").onFirst().assertIsNotEnabled()
        field("API Secret").performTextInput("sk_new_87654321")
        compose.tap("保存")
        compose.waitFor("API Key 已保存")
        // The key reads back masked: of ak_new_12345678 only the first four characters ak_n and
        // the last four 5678 show around ****.
        compose.waitFor("Key ak_n****5678")
        // The secret reaches the server unmasked.
        assertEquals("sk_new_87654321", stub.server.user("alice").apiSecret)
        compose.tap("验证")
        compose.waitFor("接口连接正常", substring = true)
    }

    @Test
    fun aPushConfigSavesBothChannelsASecondKeyAndTheTestPostsANotification() {
        // Starts with Telegram disabled and no user ID in the server's push settings, so both
        // channels must be switched on from the page; this map is read again after each save.
        val push = stub.server.user("alice").push.apply { this["telegram_enabled"] = false; remove("telegram_user_id") }
        compose.openUserApp()
        compose.openFromProfile("推送配置")
        compose.tap("启用 Telegram 推送")
        field("Telegram User ID").performTextInput("424242")
        compose.tap("启用 Bark 推送")
        field("Bark Key").performTextInput("bark-device-key")
        compose.tap("保存推送配置")
        compose.waitFor("推送配置已保存")
        // After the save, the Bark Key field's label changes to its already-set form.
        compose.waitFor("Bark Key（已设置，留空不修改）")
        // All four stored values are checked at once: both channels enabled, with the typed ID and
        // key.
        assertEquals(listOf(true, "424242", true, "bark-device-key"), listOf("telegram_enabled", "telegram_user_id", "bark_enabled", "bark_key").map { push[it] })
        field("Bark Key").performTextReplacement("second-key")
        compose.tap("保存推送配置")
        // A second key typed into the already-set field replaces the stored one, and the wait
        // polls the server map until it does.
        compose.waitUntil(10_000) { push["bark_key"] == "second-key" }
        compose.tap("测试系统通知")
        val manager = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(NotificationManager::class.java)
        // The test button posts a local notification, found by its title on the shadowed
        // NotificationManager.
        assertTrue(shadowOf(manager).allNotifications.any { it.extras.getString("android.title") == "L5B 系统通知已启用" })
    }
}
