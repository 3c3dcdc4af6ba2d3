/*
 * Tests the admin system modules as the seeded admin on a wide screen against the stub server:
 * global parameters and the emergency stop, bot configuration with its tests and channel posts,
 * the update timeline, and online licence payments. Each test drives a module through the
 * AdminTestSupport helpers by label and waits for the notice the view model shows. It then reads
 * the outcome back from the server through api or from the stub's records, so a change made only
 * in local state does not pass.
 */
package com.example.stockit.admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream

/** Issue 10: global config and emergency stop, bot config and channel posts, timeline, licence payments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1100dp-h2400dp")
class AdminSystemTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aChangedGlobalValueReadsBackChanged() {
        compose.openAdmin()
        compose.openModule("全局参数")
        compose.waitForText("risk")
        // The risk group is opened before its field is typed into. The save button's label counts
        // pending edits, so after one change it reads as one item.
        compose.click("risk")
        compose.type("全局最大持仓数", "70")
        compose.click("保存 1 项修改")
        compose.waitForText("全局参数已保存")
        // values groups the items; flatten merges the groups, so the key is found whichever group
        // holds it.
        val item = compose.api { adminGlobalConfig().data!!.values.flatten().first { it.key == "global_max_positions" } }
        assertEquals("70", item.value)
        compose.waitForText("无修改")
    }

    @Test
    fun theEmergencyStopTurnsOnAndOffAsTheStandInAnswers() {
        compose.openAdmin()
        compose.openModule("全局参数")
        compose.click("紧急停止（暂停全站交易）")
        compose.click("确认开启")
        compose.waitForText("紧急停止已开启，全站不再开新仓")
        assertTrue(compose.api { adminEmergencyStop().data!!.enabled })
        // The second click is not followed by a confirmation; the stop is expected to turn off
        // straight away.
        compose.click("紧急停止（暂停全站交易）")
        compose.waitForText("交易正常运行")
        assertTrue(!compose.api { adminEmergencyStop().data!!.enabled })
    }

    @Test
    fun botSettingsSaveAndTheTestsAndReloadReportTheStandInsAnswer() {
        compose.openAdmin()
        compose.openModule("机器人配置")
        compose.waitForText("@l5b_standin_bot")
        compose.type("Bot 用户名", "renamed_bot")
        compose.click("保存机器人配置")
        compose.waitForText("机器人配置已保存")
        assertEquals("renamed_bot", compose.api { adminBotConfig().data!!.telegramBotUsername })
        compose.click("测试")
        compose.waitForText("连接成功：@renamed_bot")
        compose.click("测试频道推送")
        compose.waitForText("频道测试消息已发送，消息 ID：")
        compose.click("重载")
        compose.waitForText("机器人已重载")
    }

    @Test
    fun aRefusalThatComesWhileANoticeShowsIsShownNext() {
        compose.openAdmin()
        compose.openModule("机器人配置")
        compose.waitForText("@l5b_standin_bot")
        // The toggle is flipped and saved, after which the stub refuses the channel test. Its
        // error arrives while the save notice is still on screen.
        compose.click("启用频道推送")
        compose.click("保存机器人配置")
        compose.waitForText("机器人配置已保存")
        compose.click("测试频道推送")
        compose.until { compose.adminState().error != null }
        // Moving the test clock past the snackbar's timeout lets the waiting error show next,
        // which the following wait checks.
        compose.mainClock.advanceTimeBy(5_000) // the notice's snackbar times out
        compose.waitForText("频道推送未开启")
    }

    @Test
    fun aChannelPostWithAnImageIsQueuedListedSentAndDeleted() {
        compose.openAdmin()
        compose.openModule("机器人配置")
        compose.type("标题", "周报")
        compose.type("文案", "本周回顾")
        compose.type("定时发送时间", "2099-01-01 09:00")
        compose.click("选择图片（0/10）")
        val shadow = shadowOf(compose.activity)
        compose.until { shadow.peekNextStartedActivityForResult() != null }
        val request = shadow.nextStartedActivityForResult.intent
        assertEquals("image/*", request.type)
        val image = Uri.parse("content://picked/chart.png")
        // The picked image is served as 64 bytes from a registered input stream, so the app has
        // real content to read. The button's count then rises from 0 to 1.
        shadowOf(compose.activity.contentResolver).registerInputStream(image, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().setData(image))
        compose.waitForText("选择图片（1/10）")
        compose.click("加入队列")
        compose.waitForText("已加入定时队列")
        compose.scrollTo("图片 1 张")
        // clickBelow takes the nearest matching button at or below the card's image line, so the
        // action hits this post's card.
        compose.clickBelow("图片 1 张", hasText("立即发送"))
        compose.waitForText("频道图文已发送")
        compose.scrollTo("图片 1 张")
        compose.clickBelow("图片 1 张", hasText("删除"))
        compose.click("确认删除")
        compose.waitForText("频道任务已删除")
        compose.waitGone("图片 1 张")
        assertTrue(compose.api { adminChannelPosts().data!!.none { it.title == "周报" } })
    }

    @Test
    fun timelineEntriesAreCreatedEditedDeletedAndFiltered() {
        compose.openAdmin()
        compose.openModule("更新时间线")
        compose.click("新增记录")
        compose.type("版本号", "9.9.9")
        compose.type("标题", "新条目")
        compose.click("保存")
        compose.waitForText("9.9.9 新条目")
        // The icon is found by its content description and must be the nearest one at or below the
        // entry's title line.
        compose.clickBelow("9.9.9 新条目", hasContentDescription("编辑"))
        compose.type("标题", "改过的条目")
        compose.click("保存")
        compose.waitForText("9.9.9 改过的条目")
        compose.clickBelow("9.9.9 改过的条目", hasContentDescription("删除"))
        compose.click("确认删除")
        // Waiting on the version alone confirms that the entry is gone, whatever its title.
        compose.waitGone("9.9.9")
        compose.click("修复")
        // The fix chip must leave a non-empty list in which every entry has the category fix.
        compose.until { compose.adminState().timeline!!.list.let { l -> l.isNotEmpty() && l.all { it.category == "fix" } } }
    }

    @Test
    fun licencePaymentsListTheStandInsRowsAndAnOrderStaysUnpaidUntilMarked() {
        compose.openAdmin()
        compose.openModule("在线续期")
        compose.waitForText("LO202400000001")
        compose.waitForText("订单 LO202400000001 已创建")
        compose.waitForText("TSeedUnknownPayer")
        // A seeded order in review status is chosen. The first refresh must still show it under
        // manual review. Only after the stub marks the order paid does a second refresh bring the
        // applied status.
        val order = compose.adminState().licensePayments!!.list!!.first { it.status == "review" }
        compose.onNodeWithContentDescription("刷新").performClick()
        compose.waitForText("人工复核")
        stub.server.markOrderPaid(order.orderNo!!)
        compose.onNodeWithContentDescription("刷新").performClick()
        compose.until { compose.adminState().licensePayments!!.list!!.first { it.id == order.id }.status == "applied" }
    }
}
