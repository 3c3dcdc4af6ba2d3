/*
 * Builds the theme row whose icon and subtitle follow the darkTheme flag given at construction.
 * Because that flag is an immutable field, the row shows a new theme only when it is rebuilt with
 * the new value.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.runtime.Composable

// ── 主题切换 ─────────────────────────────────────────────────────────────────

internal class ProfileThemeToggleItem(
    private val darkTheme: Boolean,
    private val onToggleTheme: () -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // For example, darkTheme = true shows the LightMode icon with subtitle 深海蓝, while false
        // shows DarkMode with 珍珠白. A tap only calls onToggleTheme; it does not flip darkTheme
        // itself.
        ProfileMenuRow(
            icon     = if (darkTheme) Icons.Outlined.LightMode else Icons.Outlined.DarkMode,
            title    = "界面主题",
            sub      = if (darkTheme) "深海蓝" else "珍珠白",
            onClick  = onToggleTheme,
        )
    }
}
