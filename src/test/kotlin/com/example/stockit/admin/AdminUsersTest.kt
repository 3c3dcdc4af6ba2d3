/*
 * Tests the admin overview, user management, user detail, invite codes and logout as the seeded
 * admin on a wide screen against the stub server. showUser narrows the user list to one row by
 * keyword before each per-user action, so the first button with a given label belongs to that
 * user. Outcomes are checked against the stub's records, against the admin service through api, or
 * by a fresh login through L5bRepository.
 */
package com.example.stockit.admin

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.example.stockit.MainActivity
import com.example.stockit.StubServerRule
import com.example.stockit.utils.AuthManager
import com.example.stockit.data.repository.L5bRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** Issue 8: the frame, overview, users with detail, invite codes, as the stand-in's administrator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1100dp-h2400dp")
class AdminUsersTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The keyword together with resetting the role filter must leave exactly one text containing
     * @, the handle of a single user row. Later clicks by label then reach that row's buttons.
     */
    private fun showUser(name: String) {
        compose.openModule("用户管理")
        compose.waitForText("@alice")
        compose.type("用户名 / 昵称", name)
        compose.click("全部角色")
        compose.until { compose.onAllNodesWithText("@", substring = true).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun overviewShowsTheStandInsTotals() {
        compose.openAdmin()
        val stats = compose.api { adminOverviewStats().data!! }
        // The first $ is a literal dollar sign before the template. Formatting with Locale.US and
        // two decimals makes the expected text independent of the device's locale.
        compose.waitForText("$${String.format(Locale.US, "%.2f", stats.totalPnl)}")
        compose.waitForText("$${String.format(Locale.US, "%.2f", stats.totalWithdrawAmount)}")
        compose.waitForText("今日交易")
    }

    @Test
    fun usersFilterAndPage() {
        compose.openAdmin()
        // Eighteen extra accounts are created through the service before the module opens, so the
        // list needs the second page reached at the end.
        compose.api { (1..18).forEach { adminCreateUser(mapOf("username" to "bulk$it", "password" to "pw123456", "role" to "user", "duration_days" to 30)) } }
        compose.openModule("用户管理")
        compose.waitForText("@alice")
        // The disabled filter must hide the enabled alice and show dave; reset brings everyone
        // back before the role filter is tried.
        compose.click("已停用")
        compose.waitGone("@alice")
        compose.waitForText("@dave")
        compose.click("重置")
        compose.waitForText("@bob")
        compose.click("主管理员")
        compose.waitGone("@bob")
        compose.waitForText("@admin")
        // The main-account-only toggle is turned on and then reset, so the sub-account alice_s1
        // showing again proves that reset also clears this toggle.
        compose.click("只看主账户")
        compose.click("重置")
        compose.waitForText("@alice_s1")
        compose.scrollTo("第 1 / 2 页")
        compose.click("下一页")
        compose.waitForText("第 2 / 2 页")
    }

    @Test
    fun aCreatedUserCanLogIn() {
        compose.openAdmin()
        compose.openModule("用户管理")
        compose.click("新建账号")
        compose.type("用户名", "erin")
        compose.type("初始密码", "erin-pass")
        compose.click("创建")
        compose.waitForText("账号 erin 创建成功")
        // A separate repository logs in with the new credentials. login's result is expected to be
        // the account's display name: erin here, and Bob for bob further down.
        assertEquals("erin", runBlocking { L5bRepository(compose.activity).login("erin", "erin-pass") })
    }

    @Test
    fun editingANicknameReachesTheStandIn() {
        compose.openAdmin()
        showUser("bob")
        compose.click("编辑")
        compose.type("昵称", "Bobby")
        compose.click("保存")
        compose.waitForText("Bobby")
        assertEquals("Bobby", stub.server.user("bob").nickname)
    }

    @Test
    fun disablingAUserReachesTheStandIn() {
        compose.openAdmin()
        showUser("bob")
        // Clicking the enable switch of an enabled account turns it off, which the stub's record
        // must reflect.
        compose.click("启用账号")
        compose.waitForText("账号已停用")
        assertFalse(stub.server.user("bob").enabled)
    }

    @Test
    fun aResetPasswordIsShownAndWorks() {
        compose.openAdmin()
        showUser("bob")
        compose.click("重置密码")
        compose.waitForText("新密码：")
        // The full text is read from the node's Text semantics, joined from its parts, and
        // whatever follows the label is used as the password.
        val text = compose.onAllNodesWithText("新密码：", substring = true).fetchSemanticsNodes().first()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("")
        val password = text.substringAfter("新密码：").trim()
        assertEquals("Bob", runBlocking { L5bRepository(compose.activity).login("bob", password) })
    }

    @Test
    fun bindingAnInviteCodeReachesTheStandIn() {
        compose.openAdmin()
        showUser("bob")
        compose.click("绑定授权码")
        compose.type("授权码", "l5bnew02")
        compose.click("绑定")
        compose.waitForText("授权码绑定成功")
        // The code typed in lower case is expected to be stored in upper case.
        assertEquals("L5BNEW02", stub.server.user("bob").inviteCode)
    }

    @Test
    fun deletingAUserAsksFirstAndRemovesIt() {
        compose.openAdmin()
        showUser("dave")
        compose.click("删除")
        compose.click("确认删除")
        compose.waitForText("账号已删除")
        compose.waitGone("@dave")
        assertTrue(compose.api { adminUsers(keyword = "dave").data!!.list.isEmpty() })
    }

    @Test
    fun theDetailShowsThatUsersData() {
        compose.openAdmin()
        showUser("alice")
        compose.click("详情")
        compose.waitForText("USER #${stub.server.user("alice").id}")
        compose.waitForText("Telegram 推送")
        // Only the part of the position's symbol before the slash is expected on screen.
        compose.waitForText(stub.server.positions("alice").first().symbol.substringBefore("/"))
    }

    @Test
    fun inviteCodesFilterAndGenerate() {
        compose.openAdmin()
        compose.openModule("授权码管理")
        compose.waitForText("L5BALICE")
        compose.click("已停用")
        compose.waitGone("L5BALICE")
        compose.waitForText("L5BOFF01")
        compose.click("生成授权码")
        compose.type("数量", "2")
        compose.click("生成")
        compose.waitForText("已生成授权码：")
        // The seed holds five codes, so two generated ones bring the total to seven.
        assertEquals(7, compose.api { adminInviteCodes().data!!.total })
    }

    @Test
    fun inviteCodesToggleAndDelete() {
        compose.openAdmin()
        compose.openModule("授权码管理")
        compose.click("已停用")
        compose.waitForText("L5BOFF01")
        compose.click("启用")
        compose.waitForText("授权码已启用")
        assertTrue(compose.api { adminInviteCodes(status = "disabled").data!!.list.isEmpty() })
        compose.click("全部授权码")
        compose.waitForText("L5BNEW01")
        // After the enable, the five seeded codes each show a delete button; deleting the first
        // one leaves a total of four.
        compose.onAllNodesWithText("删除").assertCountEquals(5)
        compose.click("删除")
        compose.click("确认删除")
        compose.waitForText("授权码已删除")
        assertEquals(4, compose.api { adminInviteCodes().data!!.total })
    }

    @Test
    fun loggingOutClearsTheSession() {
        compose.openAdmin()
        compose.onNodeWithContentDescription("退出登录").performClick()
        // until idles the main looper, so the logout's effect on AuthManager is seen once it has
        // run.
        compose.until { !AuthManager.getInstance(compose.activity).isLoggedIn }
    }
}
