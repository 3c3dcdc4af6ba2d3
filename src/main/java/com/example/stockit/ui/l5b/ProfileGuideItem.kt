/*
 * Builds the profile-menu row that opens the usage guide; as an extension on LazyItemScope, Item
 * can only be called inside a lazy list item.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.runtime.Composable

// ── 使用说明 ─────────────────────────────────────────────────────────────────

internal class ProfileGuideItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item() {
        // A tap does not navigate here; it passes L5bExtraPage.GUIDE to the injected onOpen, and
        // the owner decides how that page is shown.
        ProfileMenuRow(
            icon     = Icons.AutoMirrored.Outlined.MenuBook,
            title    = "使用说明",
            sub      = "API、策略、推送和常见问题",
            onClick  = { onOpen(L5bExtraPage.GUIDE) },
        )
    }
}
