/*
 * Renders a user's trading configuration as a padded column of label/value lines, taking each
 * value from detail.config and adding unit suffixes such as %, USDT or days.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.AdminUserDetailData
import com.example.stockit.ui.l5b.fmtMoney

@Composable
internal fun AdminUserDetailConfigContent(
    detail: AdminUserDetailData,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DetailLine("首次跌幅", "${detail.config.firstDropPct}%")
        // Only the buy amount goes through fmtMoney; the other numbers are printed with their
        // default toString.
        DetailLine("首单金额", "${fmtMoney(detail.config.firstBuyAmount)} USDT")
        DetailLine("加仓跌幅", "${detail.config.addDropPct}%")
        DetailLine("最大持仓", detail.config.maxPositions.toString())
        DetailLine("最大持有", "${detail.config.maxHoldingDays} 天")
        // Two config fields share one line, percentage first and then fixedProfitRatio with no
        // unit, so values 5 and 0.5 show as "5% / 0.5".
        DetailLine("固定止盈", "${detail.config.profitTargetPct}% / ${detail.config.fixedProfitRatio}")
        DetailLine("移动止损", "${detail.config.trailingFloorPct}%")
    }
}
