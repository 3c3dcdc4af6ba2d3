/*
 * Drives MainActivity's login screen through the loginAs helper against the stub server that the
 * outer rule starts, then checks what AuthManager kept. A successful login must store the display
 * name, role and expiry of the server's seeded user, and the stored token must answer a later
 * service call as that user. Each refused login must show the server's own message and leave
 * AuthManager logged out.
 */
package com.example.stockit

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.example.stockit.network.L5bApi
import com.example.stockit.utils.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Login through MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Order 0 makes this the outer rule, so the server is running and the app's statics are reset
     * before the activity is created.
     */
    @get:Rule(order = 0)
    val stub = StubServerRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, so each access asks AuthManager again with the current
     * activity.
     */
    private val auth get() = AuthManager.getInstance(compose.activity)

    @Test
    fun aSeededUserLogsInAndTheSessionIsSaved() {
        compose.loginAs("alice", "alice123")
        assertEquals("Alice", auth.getDisplayName())
        assertEquals("R_USER", auth.role)
        assertEquals(stub.server.user("alice").expireAt, auth.expireAt)
        // The saved token is the one the server issued: the app's next call is answered as alice.
        val info = runBlocking { L5bApi.service(compose.activity).userInfo() }
        assertEquals("alice", info.data?.userName)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        compose.loginAs("alice", "wrong-password")
        compose.onNodeWithText("用户名或密码错误").assertExists()
        assertFalse(auth.isLoggedIn)
    }

    @Test
    fun anExpiredAccountIsRefusedWithTheServersMessage() {
        compose.loginAs("carol", "carol123")
        compose.onNodeWithText("授权已过期", substring = true).assertExists()
        assertFalse(auth.isLoggedIn)
    }

    @Test
    fun aProfileReadThatFailsAfterSignInLeavesNoSession() {
        // A sub-account id left from another account makes the profile read after sign-in fail.
        auth.setSubUserId(stub.server.user("alice_s1").id)
        // The leftover sub-account id belongs to a different account, so bob's sign-in succeeds
        // but the profile read that follows is refused.
        compose.loginAs("bob", "bob123")
        compose.onNodeWithText("无权访问该子账户").assertExists()
        assertFalse(auth.isLoggedIn)
    }
}
