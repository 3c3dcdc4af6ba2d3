/*
 * Holds one immutable snapshot of what the screen shows: load and error flags, user data,
 * dashboard, history, profit-and-loss for three periods, settings and licensing data. A few
 * computed getters read from these stored fields, so switching periods only needs selectedPeriod
 * changed to pick which already-loaded PnL result is current.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AccountOverview
import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiKeyInfo
import com.example.stockit.data.model.ClosedPosition
import com.example.stockit.data.model.DashboardData
import com.example.stockit.data.model.DashboardSummary
import com.example.stockit.data.model.Holding
import com.example.stockit.data.model.LicensePaymentOrder
import com.example.stockit.data.model.LicensePlan
import com.example.stockit.data.model.PnlData
import com.example.stockit.data.model.PushConfigData
import com.example.stockit.data.model.ScannerData
import com.example.stockit.data.model.SubAccount
import com.example.stockit.data.model.TradingCalendarData
import com.example.stockit.data.model.UpdateNote
import com.example.stockit.data.model.UserConfigData
import com.example.stockit.data.model.UserInfo
import com.example.stockit.data.model.UserLog

/**
 * Defaults describe the state before anything loads: loading is true, lists are empty and optional
 * sections are null. All fields are val, so changes go through copy.
 */
data class L5bUiState(
    val loading: Boolean = true,
    val user: UserInfo? = null,
    val dashboard: DashboardData? = null,
    val history: List<ClosedPosition> = emptyList(),
    val historyTotal: Int = 0,
    val pnl7: PnlData? = null,
    val pnl30: PnlData? = null,
    val pnlAll: PnlData? = null,
    val scanner: ScannerData? = null,
    val accounts: List<AccountOverview> = emptyList(),
    val subAccounts: List<SubAccount> = emptyList(),
    val alerts: AlertsData? = null,
    val logs: List<UserLog> = emptyList(),
    val updates: List<UpdateNote> = emptyList(),
    val calendar: TradingCalendarData? = null,
    val config: UserConfigData? = null,
    val apiKey: ApiKeyInfo? = null,
    val pushConfig: PushConfigData? = null,
    val licensePlans: List<LicensePlan> = emptyList(),
    val licenseOrder: LicensePaymentOrder? = null,
    val licenseLoading: Boolean = false,
    val selectedPeriod: String = "30",
    val lastUpdatedLabel: String? = null,
    val error: String? = null,
    val message: String? = null,
    val loginRequired: Boolean = false,
) {
    /**
     * Only "7" and "all" are matched, so the default "30" and any unrecognised value fall through
     * to pnl30. The result is null until that period's data is set.
     */
    val currentPnl: PnlData? get() = when (selectedPeriod) {
        "7" -> pnl7
        "all" -> pnlAll
        else -> pnl30
    }
    /**
     * Gives an empty list when dashboard or its holdings is null, so callers can iterate without a
     * null check.
     */
    val holdings: List<Holding> get() = dashboard?.holdings.orEmpty()
    /**
     * Stays null until dashboard is loaded.
     */
    val summary: DashboardSummary? get() = dashboard?.summary
}
