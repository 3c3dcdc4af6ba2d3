/*
 * Holds everything the admin screens show as one immutable value: a set of keys for work in
 * progress, one slot per admin data section, a notice and an error message, and the signed-in
 * administrator. Both types are data classes with only val fields, so a changed state is a new
 * instance made with copy(). Equality compares every field, so two states with the same contents
 * are equal.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminAlertListData
import com.example.stockit.data.model.AdminBotConfigData
import com.example.stockit.data.model.AdminChannelPostData
import com.example.stockit.data.model.AdminConfigItem
import com.example.stockit.data.model.AdminExpiryItem
import com.example.stockit.data.model.AdminInviteCodeListData
import com.example.stockit.data.model.AdminLicenseChainTransactionListData
import com.example.stockit.data.model.AdminLicensePaymentEventListData
import com.example.stockit.data.model.AdminLicensePaymentListData
import com.example.stockit.data.model.AdminLicensePaymentWatcherData
import com.example.stockit.data.model.AdminLogListData
import com.example.stockit.data.model.AdminOverviewStats
import com.example.stockit.data.model.AdminPositionListData
import com.example.stockit.data.model.AdminSlippageData
import com.example.stockit.data.model.AdminSubAccountListData
import com.example.stockit.data.model.AdminSystemStatus
import com.example.stockit.data.model.AdminTimelineListData
import com.example.stockit.data.model.AdminTodayTrades
import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.data.model.AdminTradeListData
import com.example.stockit.data.model.AdminUserDetailData
import com.example.stockit.data.model.AdminUserListData

/**
 * Every field has a default, so AdminUiState() is a blank state. A null section has no data yet,
 * the collection fields start empty, and emergencyStop starts false. subAccounts holds one list
 * per Int key, so lists for several keys can sit side by side, and globalConfig groups config
 * items under String keys.
 */
data class AdminUiState(
    val loading: Set<String> = emptySet(),
    val overview: AdminOverviewStats? = null,
    val systemStatus: AdminSystemStatus? = null,
    val todayTrades: AdminTodayTrades? = null,
    val alerts: AdminAlertListData? = null,
    val users: AdminUserListData? = null,
    val userDetail: AdminUserDetailData? = null,
    val subAccounts: Map<Int, AdminSubAccountListData> = emptyMap(),
    val positions: AdminPositionListData? = null,
    val trades: AdminTradeListData? = null,
    val tradeCalendar: AdminTradeCalendarData? = null,
    val inviteCodes: AdminInviteCodeListData? = null,
    val expiry: List<AdminExpiryItem> = emptyList(),
    val licensePayments: AdminLicensePaymentListData? = null,
    val licenseEvents: AdminLicensePaymentEventListData? = null,
    val licenseUnmatched: AdminLicenseChainTransactionListData? = null,
    val licenseWatcher: AdminLicensePaymentWatcherData? = null,
    val logs: AdminLogListData? = null,
    val slippage: AdminSlippageData? = null,
    val globalConfig: Map<String, List<AdminConfigItem>> = emptyMap(),
    val emergencyStop: Boolean = false,
    val botConfig: AdminBotConfigData? = null,
    val channelPosts: List<AdminChannelPostData> = emptyList(),
    val timeline: AdminTimelineListData? = null,
    val lastUpdatedLabel: String? = null,
    val notice: String? = null,
    val error: String? = null,
    val user: AdminSessionUser? = null,
) {
    /**
     * Loading is tracked per key rather than by one flag, so sections can be in progress
     * independently. For example, with loading = setOf("users"), isLoading("users") is true and
     * isLoading("logs") is false.
     */
    fun isLoading(key: String): Boolean = loading.contains(key)
}

/** The signed-in administrator as the sidebar shows it. */
data class AdminSessionUser(val name: String, val email: String? = null)
