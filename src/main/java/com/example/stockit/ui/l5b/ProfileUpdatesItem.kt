/*
 * Builds the profile-menu row for update announcements, callable only inside a LazyItemScope.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable

// ── 更新公告 ─────────────────────────────────────────────────────────────────

internal class ProfileUpdatesItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // A click hands L5bExtraPage.UPDATES to onOpen; this row holds no state.
        ProfileMenuRow(
            icon     = Icons.Outlined.Info,
            title    = "更新公告",
            sub      = "查看最新版本功能",
            onClick  = { onOpen(L5bExtraPage.UPDATES) },
        )
    }
}
