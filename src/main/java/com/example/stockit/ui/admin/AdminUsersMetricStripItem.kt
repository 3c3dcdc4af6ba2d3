/*
 * Shows four account counts from the user list summary as a metric strip, each given as a label, a
 * count string and an optional colour.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminUserListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

/**
 * Only the first entry has a null colour. The other three use the palette's positive, accent and
 * negative colours, in that order.
 */
internal class AdminUsersMetricStripItem(
    private val data: AdminUserListData?,
    private val palette: L5bPalette,
) {
    // Missing counts are shown as 0.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = L5bMetricStrip(listOf(Triple("主账号", (data?.summary?.parentCount ?: 0).toString(), null), Triple("已启用", (data?.summary?.enabledParent ?: 0).toString(), palette.positive), Triple("子账户", (data?.summary?.subCount ?: 0).toString(), palette.accent), Triple("已过期", (data?.summary?.expiredParent ?: 0).toString(), palette.negative)))
}
