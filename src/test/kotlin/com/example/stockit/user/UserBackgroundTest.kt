/*
 * Drives MainActivity against the stub server to cover background behaviour: renewal orders polled
 * until paid, the update download with its hash check, the trade-event service's notifications,
 * alert notifications from the view model's minute poll, and the protection dialog's requests.
 * Time moves only through the Compose main clock or the shadowed main looper. Effects are read
 * from Robolectric shadows: posted notifications, started activities and services, and requested
 * permissions.
 */
package com.example.stockit.user

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import com.example.stockit.loginAs
import com.example.stockit.network.L5bApi
import com.example.stockit.services.L5bTradeEventService
import com.example.stockit.ui.l5b.L5bViewModel
import com.example.stockit.ui.l5b.LICENSE_POLL_MILLIS
import com.example.stockit.utils.AuthManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 5: renewal, client update, trade-event and alert notifications, background protection. */
@RunWith(RobolectricTestRunner::class)
class UserBackgroundTest {
    /**
     * Order 0 makes the stub server the outer rule, so it is running before the activity launches
     * and stays up until the activity is gone.
     */
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lists the title of every notification posted so far, read from each one's standard title
     * extra.
     */
    private fun titles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString("android.title") }

    @Test
    fun aRenewalOrderStaysUnpaidUntilTheTestMarksItPaidThenThePollShowsSuccess() {
        compose.openUserApp()
        compose.openFromProfile("续期授权")
        compose.tap("月度授权 · 29.00 USDT")
        compose.waitFor("应付", substring = true)
        // Two full poll periods pass while the order is unpaid and the status must still read
        // pending, so polling alone never completes it.
        compose.mainClock.advanceTimeBy(LICENSE_POLL_MILLIS * 2)
        compose.waitFor("状态 pending", substring = true)
        val order = stub.server.orders("alice").single { it.status == "pending" }
        // Marking the order paid returns the new expiry, and one more poll period must show
        // success and that date.
        val expiry = stub.server.markOrderPaid(order.orderNo)
        compose.mainClock.advanceTimeBy(LICENSE_POLL_MILLIS)
        compose.waitFor("支付成功")
        compose.waitFor("授权到期 $expiry")
    }

    @Test
    fun theUpdateDialogDownloadsToTheInstallStepAndRefusesAFileWithAnotherHash() {
        // Grants the install-packages ability on the shadowed package manager so the flow can
        // reach the system installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        compose.loginAs("alice", "alice123")
        compose.waitFor("发现新版本")
        compose.tap("下载并更新")
        compose.waitFor("已打开系统安装器")
        val install = shadowOf(compose.activity).nextStartedActivity
        // The install step is a VIEW intent with the APK MIME type; pairing action and type checks
        // both in one assertion.
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        // Serving other bytes makes the second download's SHA-256 differ from the expected one,
        // and the dialog must report that.
        stub.server.replaceUpdateBytes("not the release".toByteArray())
        compose.tap("下载并更新")
        compose.waitFor("更新包 SHA-256 校验失败")
    }

    @Test
    fun theServicesFirstPollRecordsTheLatestEventAndALaterCloseNotifies() {
        compose.openUserApp()
        // Opening the app requests the service, but Robolectric only records the start, so the
        // test builds and starts the service itself.
        assertEquals(L5bTradeEventService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        val service = Robolectric.buildService(L5bTradeEventService::class.java).create().startCommand(0, 1)
        val auth = AuthManager.getInstance(app)
        // A positive lastTradeEventId shows the first poll stored the newest event, and no close
        // notification may exist yet, so events already present do not notify.
        compose.waitUntil(10_000) { auth.lastTradeEventId > 0 }
        assertTrue(titles().none { it == "策略平仓" })
        compose.tap("持仓")
        compose.tap("BTC")
        compose.tap("确认平仓")
        compose.waitUntil(15_000) { "策略平仓" in titles() }
        service.destroy()
    }

    @Test
    fun aRiseInUnhandledAlertsNotifiesAndAFallDoesNot() {
        compose.openUserApp()
        val model = ViewModelProvider(compose.activity)[L5bViewModel::class.java]
        val looper = shadowOf(Looper.getMainLooper())
        // The view model polls on the main looper every minute; its answer comes back there too.
        fun minuteUntil(done: () -> Boolean) {
            // Moves the looper just past one 60-second poll, then idles it on each check so the
            // reply posted back to the main looper gets handled.
            looper.idleFor(Duration.ofSeconds(61))
            compose.waitUntil(10_000) { looper.idle(); done() }
        }
        stub.server.addAlert("alice", "保证金不足")
        minuteUntil { "新的风控告警" in titles() }
        // One added alert makes the count 4, so alice had 3 unhandled before.
        assertEquals(4, model.lastAlertCount)
        // Acknowledging two alerts through the API drops the count from 4 to 2 on the next poll.
        runBlocking { stub.server.alerts("alice").take(2).forEach { L5bApi.service(app).acknowledgeAlert(it.id) } }
        minuteUntil { model.lastAlertCount == 2 }
        // The fall to 2 must not notify, so only the single rise posted this title.
        assertEquals(1, titles().count { it == "新的风控告警" })
    }

    @Test
    fun theProtectionDialogAsksForNotificationsAndOpensTheSettingsPages() {
        compose.openUserApp()
        compose.openFromProfile("后台保护")
        compose.waitFor("通知设置")
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(compose.activity).lastRequestedPermission.requestedPermissions)
        compose.tap("通知设置")
        compose.tap("电池优化")
        val activity = shadowOf(compose.activity)
        // Collects every activity started so far as action and data pairs, stopping when
        // nextStartedActivity returns null.
        val opened = generateSequence { activity.nextStartedActivity }.map { it.action to it.dataString }.toList()
        assertTrue(Settings.ACTION_APP_NOTIFICATION_SETTINGS to null in opened)
        // The battery page gets a package URI naming this app, while the notification page carries
        // no data.
        assertTrue(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to "package:${app.packageName}" in opened)
    }
}
