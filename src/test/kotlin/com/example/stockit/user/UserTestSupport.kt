/*
 * Helpers for Compose UI tests that work on any AndroidComposeTestRule and find, wait for, scroll
 * to and click nodes by their text. Text is matched in the unmerged semantics tree, and each wait
 * lasts up to 10 seconds unless told otherwise. seek builds on shows, and tap builds on seek.
 * openUserApp chains a login with these waits, so later steps start on Home after the offered
 * update has been put off.
 */
package com.example.stockit.user

import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.example.stockit.loginAs

typealias AppRule = AndroidComposeTestRule<*, *>

fun AppRule.texts(text: String, substring: Boolean = false): SemanticsNodeInteractionCollection =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true)

/**
 * Checks once, without waiting, and is true as soon as at least one node holds the text.
 */
fun AppRule.shows(text: String, substring: Boolean = false) = texts(text, substring).fetchSemanticsNodes().isNotEmpty()

fun AppRule.waitFor(text: String, substring: Boolean = false, millis: Long = 10_000) =
    waitUntil(millis) { shows(text, substring) }

/** Waits for the text, scrolling the screen's lists to it when they hold it out of sight. */
fun AppRule.seek(text: String, substring: Boolean = false) {
    waitUntil(10_000) {
        // Each scrollable container is tried in turn. runCatching absorbs the failure from a
        // container that holds no matching node, so the wait goes on until one scroll succeeds or
        // the text shows.
        shows(text, substring) || onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
            runCatching { onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(text, substring)) }.isSuccess
        }
    }
}

fun AppRule.tap(text: String, substring: Boolean = false) {
    seek(text, substring)
    // Clicks the first match in the merged tree, which is the default of onAllNodesWithText. A
    // text inside a merged clickable therefore clicks that clickable.
    onAllNodesWithText(text, substring = substring).onFirst().performClick()
    waitForIdle()
}

fun AppRule.tapIcon(description: String) {
    onAllNodesWithContentDescription(description).onFirst().performClick()
    waitForIdle()
}

/** Logs alice in and waits for Home's data; the offered client update is put off. */
fun AppRule.openUserApp(username: String = "alice", password: String = "alice123") {
    loginAs(username, password)
    waitFor("TERMINAL")
    waitUntil(10_000) { !shows("同步", substring = true) }
    waitFor("稍后")
    tap("稍后")
}

/** Opens a page from the Profile tab's rows. */
fun AppRule.openFromProfile(row: String) {
    tap("我的")
    tap(row)
}
