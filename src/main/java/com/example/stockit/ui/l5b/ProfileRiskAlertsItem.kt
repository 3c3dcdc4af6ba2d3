/*
 * Builds the profile-menu row for risk-control alerts; it only runs inside a LazyItemScope.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.runtime.Composable

// ── 风控告警 ─────────────────────────────────────────────────────────────────

internal class ProfileRiskAlertsItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // A tap passes L5bExtraPage.ALERTS to onOpen; opening the page is left to whoever supplied
        // the callback.
        ProfileMenuRow(
            icon     = Icons.Outlined.NotificationsNone,
            title    = "风控告警",
            sub      = "账户与交易所风险事件",
            onClick  = { onOpen(L5bExtraPage.ALERTS) },
        )
    }
}
