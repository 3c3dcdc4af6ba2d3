package com.example.stockit.admin

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.example.stockit.MainActivity
import com.example.stockit.loginAs
import com.example.stockit.network.L5bApi
import com.example.stockit.network.L5bService
import com.example.stockit.ui.admin.AdminViewModel
import kotlinx.coroutines.runBlocking

/**
 * The type createAndroidComposeRule<MainActivity>() returns, so these helpers extend every test's
 * rule.
 */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Logs in on the login screen; the root shows the administrators' app to an administrator. */
fun AppRule.openAdmin(user: String = "admin", password: String = "admin123") {
    loginAs(user, password)
    waitForText("L5B 管理后台")
}

/** Opens a module from the pinned sidebar (the tests run on a wide screen). */
fun AppRule.openModule(label: String) {
    // The click action is required because the same label can also appear as plain, unclickable
    // text.
    onNode(hasText(label) and hasClickAction()).performClick()
}

/** Waits for a condition on state the app changes off the main thread (idling the main looper). */
fun AppRule.until(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

/**
 * Substring matching: any node whose text contains the given text counts.
 */
fun AppRule.waitForText(text: String, timeout: Long = 10_000) =
    waitUntil(timeout) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitGone(text: String, timeout: Long = 10_000) =
    waitUntil(timeout) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

/** Scrolls the module's list until a node showing [text] is composed (waiting for it to load). */
fun AppRule.scrollTo(text: String) = waitUntil(10_000) {
    // performScrollToNode throws while the target is not yet in the list. runCatching turns that
    // into a retry until 10 s pass. Only the first scrollable node is used.
    runCatching { onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true)) }.isSuccess
}

/**
 * When several nodes match, the first in tree order is clicked.
 */
fun AppRule.click(text: String, substring: Boolean = false) = onAllNodesWithText(text, substring = substring).onFirst().performClick()

/** Replaces the text of the field labelled [label]. */
fun AppRule.type(label: String, text: String): SemanticsNodeInteraction =
    onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(text) }

/** The administrators' view model as the app holds it (the activity owns it). */
fun AppRule.adminState() = ViewModelProvider(activity)[AdminViewModel::class.java].state

/** Clicks the first [target] at or below the node showing [anchor] (the card's own button). */
fun AppRule.clickBelow(anchor: String, target: SemanticsMatcher) {
    // Top edge of the anchor. Targets whose centre lies at or below it qualify, and the nearest is
    // taken. minBy throws if none qualify.
    val top = onAllNodesWithText(anchor, substring = true).fetchSemanticsNodes().first().boundsInRoot.top
    val node = onAllNodes(target).fetchSemanticsNodes().filter { it.boundsInRoot.center.y >= top }.minBy { it.boundsInRoot.center.y }
    // Matching on the semantics id clicks exactly that node, even when several nodes satisfy the
    // target matcher.
    onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
}

/** The service as the signed-in account sees it, for reading the stand-in's state back. */
fun <T> AppRule.api(call: suspend L5bService.() -> T): T = runBlocking { L5bApi.service(activity).call() }
