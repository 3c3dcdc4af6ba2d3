/*
 * Draws the theme icon in the palette's secondary text color, with 切换主题 as its accessibility
 * label.
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette

private class AdminWorkspaceThemeIcon(private val darkTheme: Boolean, private val palette: L5bPalette) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (darkTheme) Icons.Outlined.LightMode else Icons.Outlined.DarkMode,
            contentDescription = "切换主题",
            tint = palette.textSecondary,
        )
    }
}
