/*
 * Renders a user's account status: exchange API key state, Telegram and Bark push flags, the
 * channel ID, and closed-trade counts from a separately passed pnl summary.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.AdminPnlSummary
import com.example.stockit.data.model.AdminUserDetailData

@Composable
internal fun AdminUserDetailStatusContent(
    detail: AdminUserDetailData,
    pnl: AdminPnlSummary,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        // Order matters: an unconfigured key shows as not configured even if locked is set, and a
        // locked key shows lockedReason or a fallback when it is null.
        DetailLine("交易所 API", if (!detail.apiKey.configured) "未配置" else if (detail.apiKey.locked) "已锁定：${detail.apiKey.lockedReason ?: "原因未知"}" else "已配置")
        DetailLine("Telegram 推送", if (detail.push.telegramEnabled) "已开启" else "未开启")
        // A null channel ID is shown as a dash.
        DetailLine("频道 ID", detail.push.channelId ?: "—")
        DetailLine("Bark 推送", if (detail.push.barkEnabled) "已开启" else "未开启")
        DetailLine("已平仓", "${pnl.totalClosed} 笔 · 盈利 ${pnl.winCount} 笔")
    }
}
