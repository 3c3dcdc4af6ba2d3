/*
 * Draws one profile menu row with a check icon; tapping it hands the API_KEY extra page to the
 * caller's onOpen.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable

internal class ApiKeyMenuItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only the page choice is fixed here, and opening it is left to onOpen.
        ProfileMenuRow(Icons.Outlined.CheckCircle, "交易所 API", "密钥状态与连接测试", { onOpen(L5bExtraPage.API_KEY) })
    }
}
