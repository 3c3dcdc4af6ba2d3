/*
 * Draws a row's delete label in the palette's negative colour; the RowScope receiver means it only
 * composes inside a Row.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

private class DeleteTextContent(
    private val palette: L5bPalette
) {
    @Composable
    fun RowScope.Content() {
        Text(text = "删除", color = palette.negative)
    }
}
