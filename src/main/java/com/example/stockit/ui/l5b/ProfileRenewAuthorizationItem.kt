/*
 * Builds the profile-menu row for renewing authorization; Item extends LazyItemScope, so it is
 * called from a lazy list item.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable

// ── 续期授权 ─────────────────────────────────────────────────────────────────

internal class ProfileRenewAuthorizationItem(
    private val onRenewAuthorization: () -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // Unlike the rows that open an L5bExtraPage, this one hands the click straight to
        // onRenewAuthorization, so no page value is involved.
        ProfileMenuRow(
            icon     = Icons.Outlined.CheckCircle,
            title    = "续期授权",
            sub      = "30天、1年、永久 · USDT-TRC20 支付后直接生效",
            onClick  = onRenewAuthorization,
        )
    }
}
