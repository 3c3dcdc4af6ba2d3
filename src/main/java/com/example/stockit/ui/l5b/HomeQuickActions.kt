/*
 * Lays out a full-width row of three quick-action tiles, and each tile is wired to one of the
 * constructor's navigation callbacks. The class holds no state of its own and only forwards clicks
 * to the caller's lambdas.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HomeQuickActions(
    private val onOpenPositions: () -> Unit,
    private val onOpenHistory: () -> Unit,
    private val onOpenCalendar: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Each tile gets weight 1f, so after the two 8.dp gaps the width splits into equal thirds.
        // Top alignment keeps the tiles lined up at their upper edge when their heights differ.
        // Modifier.weight resolves only because these calls sit inside the Row's scope.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            QuickAction(
                "持仓详情",
                Icons.Outlined.ShowChart,
                Modifier.weight(1f),
                onOpenPositions
            )
            QuickAction(
                "平仓记录",
                Icons.Outlined.CalendarMonth,
                Modifier.weight(1f),
                onOpenHistory
            )
            QuickAction(
                "交易日历",
                Icons.Outlined.NotificationsNone,
                Modifier.weight(1f),
                onOpenCalendar
            )
        }
    }
}
