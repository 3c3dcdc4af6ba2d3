package com.example.stockit.ui.screens.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SignInSuccessScreenKt` {
    /**
     * Empty slot content held as one shared instance, so every use passes the same lambda and
     * draws nothing.
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {}

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {}

    // Preview content: the sign-in success screen with a no-op callback
    internal val `lambda-3`: @Composable () -> Unit = {
        SignInSuccessScreen({})
    }
}
