/*
 * Renders a text button in the palette's accent colour that passes every click straight to the
 * supplied onOpenHistory callback.
 */
package com.example.stockit.ui.l5b

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class AnalyticsHistoryButton(
    private val onOpenHistory: () -> Unit,
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = onOpenHistory) { Text("全部记录", color = palette.accent) }
    }
}
