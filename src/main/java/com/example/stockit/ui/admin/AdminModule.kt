/*
 * Defines a fixed catalogue of admin modules, each constant carrying a display label, a one-line
 * subtitle, a group name and an outlined Material icon. Declaration order fixes each constant's
 * ordinal and the order returned by entries or values(), so reordering constants changes any
 * listing built by iterating them.
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.QueryStats
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * group is a plain string rather than a type, so two modules share a group only when their strings
 * match exactly; the four group values used here each occur in one unbroken run of constants.
 */
enum class AdminModule(
    val label: String,
    val subtitle: String,
    val group: String,
    val icon: ImageVector,
) {
    OVERVIEW("全局监控", "全站用户、资产、交易与系统健康度", "监控与交易", Icons.Outlined.Home),
    POSITIONS("全站持仓", "筛选、排序并执行管理员平仓", "监控与交易", Icons.Outlined.AccountBalanceWallet),
    TRADES("交易流水", "全站买卖记录与 CSV 导出", "监控与交易", Icons.Outlined.SwapHoriz),
    CALENDAR("全站交易日历", "按日期查看全站交易与已实现盈亏", "监控与交易", Icons.Outlined.CalendarMonth),
    USERS("用户管理", "主账户、子账户与账户操作", "用户与授权", Icons.Outlined.People),
    LICENSE_PAYMENTS("在线续期", "支付订单、支付日志、未匹配到账与监听状态", "用户与授权", Icons.Outlined.CreditCard),
    INVITES("授权码管理", "生成、启停和管理手工授权码", "用户与授权", Icons.Outlined.VerifiedUser),
    /**
     * EXPIRY reuses Icons.Outlined.CalendarMonth from CALENDAR, so the icon alone does not
     * identify a module.
     */
    EXPIRY("授权到期", "已过期与即将到期账号", "用户与授权", Icons.Outlined.CalendarMonth),
    ALERTS("告警中心", "全站异常确认与解决", "运营维护", Icons.Outlined.WarningAmber),
    SLIPPAGE("滑点统计", "预检拒绝、成交复核与隐形成本", "运营维护", Icons.Outlined.QueryStats),
    LOGS("全站日志", "跨用户检索交易、风控与系统日志", "运营维护", Icons.Outlined.Description),
    GLOBAL_CONFIG("全局参数", "引擎、扫描器、授权续期和存储策略", "系统配置", Icons.Outlined.Settings),
    BOT_CONFIG("机器人配置", "Telegram、通知事件与频道发布", "系统配置", Icons.Outlined.SmartToy),
    TIMELINE("更新时间线", "查看、新增、编辑和删除更新记录", "系统配置", Icons.Outlined.Timeline),
}
