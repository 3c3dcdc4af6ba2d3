/*
 * Supplies a resolve button's row content: a single "解决" text tinted with the palette's accent
 * color.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

internal class ResolveAlertButtonLabel(
    private val palette: L5bPalette,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text("解决", color = palette.accent)
    }
}
