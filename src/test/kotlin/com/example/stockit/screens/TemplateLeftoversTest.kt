/*
 * Checks three entry points against the stub server: signInUser must log in and store the display
 * name, the stock detail view model built by the generated Hilt factories must keep a watchlist
 * per signed-in account, and signUpUser must validate its fields before refusing registration.
 * Each test passes its own lambdas as callbacks and asserts on the error text or flags they
 * capture.
 */
package com.example.stockit.screens

import androidx.test.core.app.ApplicationProvider
import com.example.stockit.StubServerRule
import com.example.stockit.data.repository.WatchlistRepository_Factory
import com.example.stockit.di.AuthModule_ProvideAuthManagerFactory
import com.example.stockit.ui.screens.auth.signInUser
import com.example.stockit.ui.screens.auth.signUpUser
import com.example.stockit.utils.AuthManager
import com.example.stockit.ui.screens.stock.StockDetailViewModel_Factory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateLeftoversTest {
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun signInGoesThroughTheAppsOwnLogin() {
        var error = ""
        var signedIn = false
        // A wrong password must reach only the error callback, so error gets the message and
        // signedIn stays false.
        runBlocking { signInUser("alice", "wrong", context, {}, { error = it }, { signedIn = true }) }
        assertEquals("用户名或密码错误", error)
        assertFalse(signedIn)
        // The same user with the right password then succeeds, and the AuthManager singleton holds
        // the account's display name.
        runBlocking { signInUser("alice", "alice123", context, {}, { error = it }, { signedIn = true }) }
        assertTrue(signedIn)
        assertEquals("Alice", AuthManager.getInstance(context).getDisplayName())
    }

    @Test
    fun watchlistAddAndRemoveFollowTheSignedInAccount() {
        // Built as the committed Hilt factories build them.
        val auth = AuthModule_ProvideAuthManagerFactory.provideAuthManager(context)
        // Starts signed out, so the first add runs with no account at all and must not mark the
        // symbol.
        auth.logout()
        val viewModel = StockDetailViewModel_Factory.newInstance(auth, WatchlistRepository_Factory.newInstance(auth))
        viewModel.addToWatchlist("BTC")
        assertFalse("signed out: no watchlist", viewModel.uiState.value.isInWatchlist)

        // Signing alice in makes the same view model add to her list, so the account is taken from
        // the session when each call runs, not when the view model is built.
        auth.saveL5bSession("tok", "alice", "Alice", "R_USER", null)
        viewModel.addToWatchlist("BTC")
        assertTrue(viewModel.uiState.value.isInWatchlist)
        // With bob signed in, removing a symbol he never added leaves the state showing nothing in
        // his watchlist, although alice's list holds BTC.
        auth.saveL5bSession("tok2", "bob", "Bob", "R_USER", null)
        viewModel.removeFromWatchlist("ETH")
        assertFalse("bob's list doesn't hold alice's symbol", viewModel.uiState.value.isInWatchlist)
        // Back as alice, removing BTC clears the flag she set above.
        auth.saveL5bSession("tok", "alice", "Alice", "R_USER", null)
        viewModel.removeFromWatchlist("BTC")
        assertFalse(viewModel.uiState.value.isInWatchlist)
    }

    @Test
    fun signUpChecksItsFieldsThenSaysThereIsNoRegistration() {
        // Runs signUpUser with no-op loading and success callbacks and returns the last error it
        // reported, or an empty string if there was none.
        fun check(name: String, email: String, password: String, confirm: String): String {
            var error = ""
            runBlocking { signUpUser(name, email, password, confirm, context, {}, { error = it }, {}) }
            return error
        }
        // The checks run in a fixed order: a blank field first, then a password under 6 characters
        // ("abc" has 3), then a mismatched confirmation; only input that passes all three reaches
        // the refusal message.
        assertEquals("Please fill in all fields", check("", "a@b.c", "secret1", "secret1"))
        assertEquals("Password must be at least 6 characters", check("Ann", "a@b.c", "abc", "abc"))
        assertEquals("Passwords do not match", check("Ann", "a@b.c", "secret1", "secret2"))
        assertEquals(
            "Sign-up is not available: L5B accounts are created by the administrator",
            check("Ann", "a@b.c", "secret1", "secret1")
        )
    }
}
