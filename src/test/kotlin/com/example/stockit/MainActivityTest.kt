/*
 * Checks, with no server, that MainActivity opens on the login screen and that submitting with
 * only a username keeps the user there and shows the screen's prompt for both fields.
 */
package com.example.stockit

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheLoginScreen() {
        compose.onNodeWithText("欢迎回来").assertExists()
        compose.onNodeWithText("进入账户").assertExists()
    }

    @Test
    fun submittingWithAnEmptyPasswordShowsTheScreensMessage() {
        compose.onNodeWithText("请输入用户名").performTextInput("alice")
        // Scrolling first brings the button into the composed area so the click can reach it.
        compose.onNodeWithText("进入账户").performScrollTo().performClick()
        compose.onNodeWithText("请输入用户名和密码").assertExists()
    }
}
