package com.example.stockit.ui.admin

/**
 * Draws the summary strip; a null list or null summary shows every count as 0.
 */
internal class AdminUsersMetricStripItem(
    private val data: com.example.stockit.data.model.AdminUserListData?,
    private val palette: com.example.stockit.ui.l5b.L5bPalette,
) {
    // Missing counts are shown as 0.
    @androidx.compose.runtime.Composable
    operator fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope) = com.example.stockit.ui.l5b.L5bMetricStrip(listOf(Triple("主账号", (data?.summary?.parentCount ?: 0).toString(), null), Triple("已启用", (data?.summary?.enabledParent ?: 0).toString(), palette.positive), Triple("子账户", (data?.summary?.subCount ?: 0).toString(), palette.accent), Triple("已过期", (data?.summary?.expiredParent ?: 0).toString(), palette.negative)))
}
