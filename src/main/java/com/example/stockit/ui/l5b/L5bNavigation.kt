package com.example.stockit.ui.l5b

/** The user app's bottom tabs. */
enum class L5bTab(val title: String) {
    HOME("总览"),
    POSITIONS("持仓"),
    ANALYTICS("收益"),
    SCANNER("扫描"),
    PROFILE("我的"),
}

/** Pages opened over the tabs; back closes them. */
enum class L5bExtraPage(val title: String) {
    HISTORY("平仓记录"),
    CALENDAR("交易日历"),
    ALERTS("风控告警"),
    LOGS("操作日志"),
    UPDATES("更新公告"),
    GUIDE("使用说明"),
    SETTINGS("策略参数"),
    API_KEY("交易所 API"),
    PUSH("推送配置"),
}

/** What [L5bViewModel.refreshForTarget] reloads for the screen being shown. */
enum class L5bRefreshTarget {
    HOME, POSITIONS, ANALYTICS, SCANNER, PROFILE,
    HISTORY, CALENDAR, ALERTS, LOGS, UPDATES, SETTINGS, API_KEY, PUSH,
}

/** The shown screen's target: the open page's (none for the guide), else the tab's. */
internal fun refreshTargetFor(tab: L5bTab, page: L5bExtraPage?): L5bRefreshTarget? =
    L5bRefreshTarget.entries.firstOrNull { it.name == (page?.name ?: tab.name) }
