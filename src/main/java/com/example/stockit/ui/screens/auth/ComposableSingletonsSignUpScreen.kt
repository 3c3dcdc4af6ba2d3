/*
 * Holds the sign-up screen's composable lambdas as properties of one object, so each is created
 * once and reused: a bold "Sign In" label for row-scoped slots, and a preview.
 */
package com.example.stockit.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSignUpScreen {
    /**
     * The label runs with RowScope as its receiver, so it fits any row-shaped slot; 0xFF6366F1 is
     * an ARGB value with full opacity.
     */
    internal val signInLinkLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Sign In",
            color = Color(0xFF6366F1),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Preview content: the sign-up screen with no-op callbacks
    internal val signUpScreenPreview: @Composable () -> Unit = {
        SignUpScreen({}, {})
    }
}
