/*
 * A composable label that renders fixed confirm-close text in the palette's negative color, for
 * use inside a row.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

internal class ConfirmCloseLabel(private val palette: L5bPalette) {
    @Composable operator fun invoke(scope: RowScope) {
        Text("确认平仓", color = palette.negative)
    }
}
