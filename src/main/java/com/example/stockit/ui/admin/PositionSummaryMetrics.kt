/*
 * Builds a three-entry metric strip from the position summary: position count, user count and
 * total unrealized profit or loss.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminPositionListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.fmtSignedMoney

internal class PositionSummaryMetrics(
    private val data: AdminPositionListData?,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // When data or summary is null, both counts show 0 and the color is computed from 0.0.
        // fmtSignedMoney still receives the raw nullable total.
        L5bMetricStrip(listOf(
            Triple("持仓", data?.summary?.positionCount?.toString() ?: "0", null),
            Triple("用户", data?.summary?.userCount?.toString() ?: "0", null),
            Triple("浮动盈亏", fmtSignedMoney(data?.summary?.totalUnrealized),
                amountColor(data?.summary?.totalUnrealized ?: 0.0)),
        ))
    }
}
