package com.example.stockit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.example.stockit.data.model.AdminUserItem
import com.example.stockit.ui.admin.L5bAdminApp
import com.example.stockit.ui.l5b.L5bLoginScreen
import com.example.stockit.ui.l5b.L5bMainApp
import com.example.stockit.ui.l5b.L5bTheme
import com.example.stockit.utils.AuthManager

/**
 * Activity entry point; all screens are composed by L5bApp.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { L5bApp() }
    }
}

/**
 * The app's root: login, then the administrator's app or the user app by the stored role; one
 * dark/light choice for all three.
 */
@Composable
fun L5bApp() {
    val systemDark = isSystemInDarkTheme()
    // Saveable so a rotation keeps the user's choice. The system setting seeds it only the first
    // time, so a later system change is not followed.
    var darkTheme by rememberSaveable { mutableStateOf(systemDark) }
    val context = LocalContext.current
    val auth = remember { AuthManager.getInstance(context) }
    // Plain remember: after recreation it is read again from AuthManager rather than restored.
    var loggedIn by remember { mutableStateOf(auth.isLoggedIn) }
    // May be null outside an owner, hence the safe calls when clearing.
    val viewModels = LocalViewModelStoreOwner.current
    // Logged out or refused: back to login, with the session's view models dropped.
    val onLoggedOut: () -> Unit = {
        loggedIn = false
        viewModels?.viewModelStore?.clear()
    }
    // Login, admin and user app share the one darkTheme state, so a toggle on any screen carries
    // over.
    L5bTheme(darkTheme) {
        when {
            !loggedIn -> L5bLoginScreen(
                darkTheme = darkTheme,
                onToggleTheme = { darkTheme = !darkTheme },
                onLoggedIn = { loggedIn = true },
            )
            // The stored role is read on each recomposition, so it is the role saved by the latest
            // login.
            AdminUserItem(role = auth.role).isAdmin -> L5bAdminApp(darkTheme, { darkTheme = !darkTheme }, onLoggedOut)
            else -> L5bMainApp(darkTheme, { darkTheme = !darkTheme }, onLoggedOut)
        }
    }
}
