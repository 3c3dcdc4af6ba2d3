/*
 * Shows a three-entry metric strip of slippage events: the total, then the reject and warn counts
 * looked up by kind in byKind.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminSlippageData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

internal class SlippageMetrics(
    private val data: AdminSlippageData?,
    private val palette: L5bPalette,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // Missing data, or a kind absent from byKind, shows 0. Only the reject and warn entries
        // get palette colors.
        L5bMetricStrip(listOf(
            Triple("总事件", data?.total?.toString() ?: "0", null),
            Triple("拒绝", data?.byKind?.get("reject")?.toString() ?: "0", palette.negative),
            Triple("警告", data?.byKind?.get("warn")?.toString() ?: "0", palette.warning),
        ))
    }
}
