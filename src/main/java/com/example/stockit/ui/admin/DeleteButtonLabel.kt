/*
 * Supplies the row content of a delete button, drawing its text in the palette's negative color.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.example.stockit.ui.l5b.L5bPalette

internal class DeleteButtonLabel(
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: RowScope) {
        Text("删除", color = palette.negative)
    }
}
