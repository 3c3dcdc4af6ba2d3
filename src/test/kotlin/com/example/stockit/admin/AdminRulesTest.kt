/*
 * Unit tests for helpers behind the admin screens and for AdminViewModel.requireSuccess;
 * Robolectric is used here only to supply an application context. positionSort turns the screen's
 * sort keys into the server's field and direction. adminBotConfigPayload builds the save body from
 * the form's mutable states. The text helpers and toggle cover fallbacks and set flipping.
 */
package com.example.stockit.admin

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.ui.admin.AdminViewModel
import com.example.stockit.ui.admin.adminBotConfigPayload
import com.example.stockit.ui.admin.categoryTitle
import com.example.stockit.ui.admin.positionSort
import com.example.stockit.ui.admin.requireSuccess
import com.example.stockit.ui.admin.actionAllowedText
import com.example.stockit.ui.admin.toggle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminRulesTest {
    @Test
    fun positionsSortKeysMapToTheServersSortFieldAndOrder() {
        assertEquals("unrealized_profit" to "desc", positionSort("profit"))
        assertEquals("unrealized_profit" to "asc", positionSort("loss"))
        assertEquals("market_value" to "desc", positionSort("market"))
        assertEquals("holding_days" to "desc", positionSort("holding"))
    }

    @Test
    fun botPayloadUsesTheServersNamesAndKeepsTheSavedTokenWhenBlank() {
        // The form states are passed in order: the username is padded with spaces to show that it
        // is trimmed, "12" must come out as the integer 12, and the last argument is the token.
        fun payload(token: String) = adminBotConfigPayload(
            mutableStateOf(" bot "), mutableStateOf(true), mutableStateOf("n"), mutableStateOf(false),
            mutableStateOf("@ch"), mutableStateOf(setOf("buy")), mutableStateOf("12"), mutableStateOf(token),
        )
        val blank = payload(" ")
        assertEquals("bot", blank["telegram_bot_username"])
        assertEquals(listOf("buy"), blank["telegram_channel_events"])
        assertEquals(12, blank["telegram_channel_batch_seconds"])
        // A blank token, here one space, is left out of the body so that the saved token is kept;
        // a non-blank one is sent as given.
        assertFalse(blank.containsKey("telegram_bot_token"))
        assertEquals("t", payload("t")["telegram_bot_token"])
    }

    @Test
    fun smallTextRules() {
        assertEquals("可平仓", actionAllowedText(true, "平仓", "x"))
        // An empty reason falls back to the unknown-reason text. toggle removes an element that is
        // present and adds one that is missing. categoryTitle maps null to the all label, maps fix
        // to its label and passes other values through unchanged.
        assertEquals("不可平仓：原因未知", actionAllowedText(false, "平仓", ""))
        assertEquals(setOf("b"), setOf("a", "b").toggle("a"))
        assertEquals(setOf("a", "c"), setOf("a").toggle("c"))
        assertEquals(listOf("全部", "修复", "other"), listOf(null, "fix", "other").map(::categoryTitle))
    }

    @Test
    fun anActionsSuccessTextBecomesTheNoticeAndAFailureThrowsTheServersMessage() {
        val model = AdminViewModel(ApplicationProvider.getApplicationContext())
        // A code of 200 sets the given text as the notice. The 403 envelope makes requireSuccess
        // throw IllegalStateException carrying the envelope's msg.
        model.requireSuccess(ApiEnvelope<Any>(code = 200), "已保存")
        assertEquals("已保存", model.state.notice)
        val error = assertThrows(IllegalStateException::class.java) { model.requireSuccess(ApiEnvelope<Any>(code = 403, msg = "无权限"), "x") }
        assertEquals("无权限", error.message)
    }
}
