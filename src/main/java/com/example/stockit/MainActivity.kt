package com.example.stockit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.example.stockit.ui.l5b.L5bLoginScreen
import com.example.stockit.ui.l5b.L5bTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { L5bApp() }
    }
}

/** The app's root: one dark/light choice for the login and both apps. */
@Composable
fun L5bApp() {
    val systemDark = isSystemInDarkTheme()
    var darkTheme by rememberSaveable { mutableStateOf(systemDark) }
    L5bTheme(darkTheme) {
        L5bLoginScreen(
            darkTheme = darkTheme,
            onToggleTheme = { darkTheme = !darkTheme },
            onLoggedIn = {},
        )
    }
}
