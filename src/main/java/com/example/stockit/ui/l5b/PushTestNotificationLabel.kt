/*
 * Draws the test-notification button's text in the palette's accent colour, inside the button's
 * row content.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PushTestNotificationLabel(
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("测试系统通知", color = palette.accent)
    }
}
