/*
 * Holds the sign-in success screen's composable lambdas as properties of one object, so each
 * lambda is created once and shared: empty column and row slot content, plus a preview.
 */
package com.example.stockit.ui.screens.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSignInSuccessScreen {
    /**
     * Does nothing when invoked; usable wherever a ColumnScope slot needs content but none is
     * wanted.
     */
    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

    internal val emptyRowContent: @Composable RowScope.() -> Unit = {}

    // Preview content: the sign-in success screen with a no-op callback
    internal val signInSuccessScreenPreview: @Composable () -> Unit = {
        SignInSuccessScreen({})
    }
}
