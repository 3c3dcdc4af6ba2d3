/*
 * Draws one profile menu row with a chart icon. Tapping it passes the SETTINGS extra page to the
 * caller's onOpen, which does the navigation.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.runtime.Composable

internal class StrategyParamsMenuItem(
    private val onOpen: (L5bExtraPage) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ProfileMenuRow(Icons.Outlined.ShowChart, "策略参数", "仓位、跌幅、止盈和风控", { onOpen(L5bExtraPage.SETTINGS) })
    }
}
