/*
 * Shows a three-cell strip for the current trade page: overall total, buy/sell counts and summed
 * profit, each falling back to zero when data or its list is null.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminTradeListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.fmtSignedMoney

class AdminTradesMetricStripItem(
    private val data: AdminTradeListData?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val list = data?.list
        // Missing profits count as 0, so profits 12.5, null and -2.0 give 10.5; sides other than
        // "buy" or "sell" go into neither count.
        val pageProfit = list?.sumOf { it.profit ?: 0.0 } ?: 0.0
        val pageBuy = list?.count { it.side == "buy" } ?: 0
        val pageSell = list?.count { it.side == "sell" } ?: 0
        L5bMetricStrip(
            items = listOf(
                Triple("总记录", "${data?.total ?: 0}", null),
                Triple("本页买卖", "$pageBuy / $pageSell", null),
                Triple("本页盈亏", fmtSignedMoney(pageProfit), amountColor(pageProfit)),
            ),
        )
    }
}
