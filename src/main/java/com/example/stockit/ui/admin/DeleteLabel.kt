/*
 * Renders a fixed delete label as a Compose text element. The label is colored with the palette's
 * negative color.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

internal class DeleteLabel(
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = "删除", color = palette.negative)
    }
}
