/*
 * Draws the outlined refresh icon in the palette's accent color, with 刷新 as its accessibility
 * label.
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

private class AdminWorkspaceRefreshIcon(private val palette: L5bPalette) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Outlined.Refresh, contentDescription = "刷新", tint = palette.accent)
    }
}
