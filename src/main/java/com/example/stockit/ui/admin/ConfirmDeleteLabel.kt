/*
 * Label for confirming a deletion, drawn in the palette's negative colour. The RowScope argument
 * is unused.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

internal class ConfirmDeleteLabel(private val palette: L5bPalette) {
    @Composable
    operator fun invoke(scope: RowScope) = Text("确认删除", color = palette.negative)
}
