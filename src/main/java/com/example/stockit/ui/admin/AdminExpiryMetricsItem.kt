/*
 * Shows a strip of three expiry counts over the given items (expired, due within 7 days, and due
 * within 30 days), coloured negative, warning and accent.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminExpiryItem
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

internal class AdminExpiryMetricsItem(
    private val list: List<AdminExpiryItem>,
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val expiredCount = list.count { it.expired }
        val soonCount = list.count { !it.expired && it.daysLeft <= 7 }
        // The buckets overlap: an unexpired item with daysLeft 3 counts in both the 7-day and the
        // 30-day totals.
        val monthCount = list.count { !it.expired && it.daysLeft <= 30 }
        L5bMetricStrip(
            listOf(
                Triple("已过期", expiredCount.toString(), palette.negative),
                Triple("7天内", soonCount.toString(), palette.warning),
                Triple("30天内", monthCount.toString(), palette.accent)
            )
        )
    }
}
