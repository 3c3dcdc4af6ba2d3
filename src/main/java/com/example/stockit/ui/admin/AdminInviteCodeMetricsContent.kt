/*
 * Renders the invite code metric strip as a lazy list item: the server total, how many loaded
 * codes are enabled, and used versus maximum uses summed over the loaded codes.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminInviteCodeListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

internal class AdminInviteCodeMetricsContent(
    private val data: AdminInviteCodeListData?,
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // With null data every figure falls back to zero, so the strip shows "0", "0" and "0 / 0".
        val codes = data?.list.orEmpty()
        L5bMetricStrip(
            listOf(
                Triple("授权码", (data?.total ?: 0).toString(), null),
                Triple("启用中", codes.count { it.enabled }.toString(), palette.positive),
                Triple("使用次数", "${codes.sumOf { it.usedCount }} / ${codes.sumOf { it.maxUses }}", null)
            )
        )
    }
}
