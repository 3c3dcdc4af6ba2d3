/*
 * Renders one fixed text label inside a row, colored with the negative color of the palette the
 * caller passes in.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.example.stockit.ui.l5b.L5bPalette

@Composable
internal fun RowScope.AdminInviteCardDeleteText(palette: L5bPalette) {
    Text("删除", color = palette.negative)
}
