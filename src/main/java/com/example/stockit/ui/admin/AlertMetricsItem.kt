/*
 * Shows a strip of three alert numbers: the unhandled and acknowledged counts from the status
 * count map, and the overall total. The first two take palette colours, and the total is passed
 * null instead of a colour.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminAlertListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

internal class AlertMetricsItem(
    private val data: AdminAlertListData?,
    private val palette: L5bPalette,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A null data, a null map or a missing key each yield 0. For example, counts of
        // {"unhandled": 3} make the strip read 3 and 0.
        val unhandled = data?.statusCounts?.get("unhandled") ?: 0
        val acked = data?.statusCounts?.get("acked") ?: 0
        val total = data?.total ?: 0
        L5bMetricStrip(
            items = listOf(
                Triple("未处理", unhandled.toString(), palette.negative),
                Triple("已确认", acked.toString(), palette.warning),
                Triple("总告警", total.toString(), null),
            ),

        )
    }
}
