/*
 * Builds the profile-menu row for closed-position history; Item extends LazyItemScope, so it
 * belongs inside a lazy list.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.runtime.Composable

// ── 平仓记录 ─────────────────────────────────────────────────────────────────

internal class ProfileHistoryItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // A click forwards L5bExtraPage.HISTORY through onOpen; this row keeps no state of its
        // own.
        ProfileMenuRow(
            icon     = Icons.Outlined.History,
            title    = "平仓记录",
            sub      = "查看全部已实现收益",
            onClick  = { onOpen(L5bExtraPage.HISTORY) },
        )
    }
}
