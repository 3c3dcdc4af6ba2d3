/*
 * Draws one profile menu row whose tap runs a callback with no arguments, rather than naming an
 * extra page.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.runtime.Composable

internal class BackgroundProtectionMenuItem(
    private val onOpenProtection: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The host decides what opening protection does.
        ProfileMenuRow(Icons.Outlined.NotificationsNone, "后台保护", "通知、电池优化和自启动设置", { onOpenProtection() })
    }
}
