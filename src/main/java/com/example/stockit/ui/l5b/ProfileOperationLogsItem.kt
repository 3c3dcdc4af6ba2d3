/*
 * Builds the profile-menu row for recent strategy and account operation logs, callable only within
 * a LazyItemScope.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.runtime.Composable

// ── 操作日志 ─────────────────────────────────────────────────────────────────

internal class ProfileOperationLogsItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // The click sends L5bExtraPage.LOGS to onOpen, the same routing pattern the sibling rows
        // use.
        ProfileMenuRow(
            icon     = Icons.Outlined.ShowChart,
            title    = "操作日志",
            sub      = "近期策略与账户操作",
            onClick  = { onOpen(L5bExtraPage.LOGS) },
        )
    }
}
