/*
 * Draws the outlined menu icon in the palette's secondary text color, with 菜单 as its accessibility
 * label.
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

private class AdminWorkspaceMenuIcon(private val palette: L5bPalette) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Outlined.Menu, contentDescription = "菜单", tint = palette.textSecondary)
    }
}
