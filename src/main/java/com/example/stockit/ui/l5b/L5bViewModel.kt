/*
 * Holds the state of the L5b trading screens and fills it from the remote API. A full refresh
 * fetches every section in parallel and merges the results into one state snapshot, keeping the
 * previous value for any section whose response carries no data. Per-screen silent refreshes do
 * the same for a subset and drop failures. Two job fields keep a full refresh from being started
 * twice and let it cancel a silent one, and a silent refresh is skipped while loading is set. A
 * background loop polls alerts every minute and notifies when the unhandled count rises above the
 * last value seen, which the refreshes also update.
 */
package com.example.stockit.ui.l5b

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.stockit.data.model.ApiKeyUpdateRequest
import com.example.stockit.data.model.CalendarDay
import com.example.stockit.data.model.ClosePositionRequest
import com.example.stockit.data.model.CreateSubAccountRequest
import com.example.stockit.data.model.Holding
import com.example.stockit.data.model.PushConfigUpdateRequest
import com.example.stockit.data.repository.L5bRepository
import com.example.stockit.network.L5bApi
import com.example.stockit.services.L5bTradeEventService
import com.example.stockit.utils.AuthManager
import com.example.stockit.utils.L5bNotifications
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class L5bViewModel(application: Application) : AndroidViewModel(application) {
    internal val appContext = application.applicationContext
    private val auth = AuthManager.getInstance(application)
    internal val api = L5bApi.service(application)
    internal val repository = L5bRepository(application)
    /**
     * The running full refresh. refresh returns early while it is active, and selectSubAccount
     * joins it before starting another.
     */
    private var refreshJob: Job? = null
    /**
     * The current per-screen refresh. Each refreshForTarget call cancels and replaces it, and
     * refresh and cancelSilentRefresh cancel it.
     */
    private var silentRefreshJob: Job? = null
    /**
     * Baseline for alert notifications. While it is null the poll only records a count and does
     * not notify. For example, with a previous value of 3, a count of 5 notifies, while a count of
     * 2 does not notify but lowers the baseline to 2.
     */
    internal var lastAlertCount: Int? = null

    /**
     * Compose snapshot state. Every update replaces the whole object through copy, so a reader
     * always sees one consistent snapshot.
     */
    var state by mutableStateOf(L5bUiState())
        internal set

    init {
        // Loading starts as soon as the view model is created.
        refresh()
        // Poll alerts every minute and notify when the unhandled count grows.
        viewModelScope.launch {
            while (true) {
                // The delay comes before the request, so the first poll runs a minute after
                // creation. The loop ends when viewModelScope is cancelled.
                delay(60_000)
                // A failed poll is ignored and leaves the baseline unchanged.
                runCatching { api.alerts(page = 1, size = 20) }
                    .onSuccess { response ->
                        val unhandled = response.data?.counts?.unhandled ?: 0
                        // A response without counts is read as 0 and sets the baseline to 0. Any
                        // later positive count then triggers a notification.
                        val previous = lastAlertCount
                        if (previous != null && unhandled > previous) {
                            L5bNotifications.show(
                                context = appContext,
                                title = "新的风控告警",
                                message = "当前有 $unhandled 条待处理风险事件",
                                channelId = "l5b_alerts"
                            )
                        }
                        lastAlertCount = unhandled
                    }
            }
        }
    }

    fun loadLicensePlans() {
        viewModelScope.launch {
            // Clears the previous error so that only the result of this request is shown.
            state = state.copy(licenseLoading = true, error = null)
            runCatching { api.licensePlans() }
                .onSuccess {
                    val data = it.data
                    // Plans and the active order are applied even when the code is not 200. In
                    // that case the error comes from msg, or from the fallback text when msg is
                    // null.
                    state = state.copy(
                        licenseLoading = false,
                        licensePlans = data?.plans.orEmpty(),
                        licenseOrder = it.data?.activeOrder,
                        error = if (it.code == 200) null else it.msg ?: "读取续期套餐失败"
                    )
                }
                .onFailure { error ->
                    state = state.copy(licenseLoading = false, error = repository.readableError(error))
                }
        }
    }

    fun createLicenseOrder(planCode: String) {
        viewModelScope.launch {
            // Clears the message as well as the error, so a banner from an earlier action does not
            // stay next to the new order.
            state = state.copy(licenseLoading = true, error = null, message = null)
            runCatching { api.createLicenseOrder(mapOf("plan_code" to planCode)) }
                .onSuccess {
                    // The stored order is replaced by the response data even when that data is
                    // null. A reply without data therefore removes an order that was already held.
                    state = state.copy(
                        licenseLoading = false,
                        licenseOrder = it.data,
                        error = if (it.code == 200) null else it.msg
                    )
                }
                .onFailure { error ->
                    state = state.copy(licenseLoading = false, error = repository.readableError(error))
                }
        }
    }

    fun pollLicenseOrder() {
        // Does nothing when no order is held. Each call makes exactly one request, so repeated
        // polling is up to the caller.
        val orderNo = state.licenseOrder?.orderNo ?: return
        viewModelScope.launch {
            runCatching { api.licenseOrder(orderNo) }
                .onSuccess { response ->
                    val order = response.data ?: return@onSuccess
                    state = state.copy(licenseOrder = order)
                    // Only the "applied" status posts a success message and reloads everything.
                    // Any other status only updates the stored order. If the days field is
                    // missing, the message reports 0 days.
                    if (order.status == "applied") {
                        val message = if (order.appliedPermanent) "支付成功，账号已设置为永久有效" else "支付成功，授权已增加 ${order.appliedDays ?: 0} 天"
                        state = state.copy(message = message)
                        refresh()
                    }
                }
        }
    }

    fun clearLicenseOrder() {
        // Resets both the order and the plans, so the renewal flow starts from empty.
        state = state.copy(licenseOrder = null, licensePlans = emptyList())
    }

    fun refresh(period: String = state.selectedPeriod) {
        // While a full refresh is active the call has no effect at all, and the period argument
        // passed in is not applied.
        if (refreshJob?.isActive == true) return
        // After this, a silent refresh still in flight can no longer write older results into
        // state.
        silentRefreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // The accounts list and the sub-user id are captured before loading starts. They
            // decide whether those two lists are requested.
            val loadedAccounts = state.accounts
            val subUserId = auth.getSubUserId()
            // Setting loading here also makes refreshForTarget skip its work until this refresh
            // finishes.
            state = state.copy(loading = true, error = null, selectedPeriod = period)
            try {
                // All sixteen async tasks run concurrently inside this scope. If any of them
                // throws, the others are cancelled and the exception reaches the catch below. No
                // section is then updated; only loading and the error change.
                coroutineScope {
                    val dashboard = async { api.dashboard() }
                    val pnl7 = async { api.pnl("7") }
                    val pnl30 = async { api.pnl("30") }
                    val pnlAll = async { api.pnl("all") }
                    val history = async { api.history(1, 200) }
                    // The calendar is always fetched for the current month, whatever month the
                    // state was showing before.
                    val calendar = async { api.calendar(LocalDate.now().year, LocalDate.now().monthValue) }
                    val scanner = async { api.scanner() }
                    val config = async { api.config() }
                    val apiKey = async { api.apiKey() }
                    val push = async { api.pushConfig() }
                    val logs = async { api.logs(1, 40) }
                    val updates = async { api.updates(1, 20) }
                    val alerts = async { api.alerts(1, 20) }
                    val user = async { api.userInfo() }
                    // Accounts are requested only when none are loaded yet. Otherwise the task
                    // yields null and the existing list is kept.
                    val accounts = async { if (loadedAccounts.isEmpty()) api.accounts() else null }
                    // Sub-accounts are requested only when no sub-user is selected. Otherwise the
                    // previous list is kept.
                    val subs = async { if (subUserId == null) api.subAccounts() else null }

                    val dashboardData = dashboard.await().data
                    val scannerData = scanner.await().data
                    val historyData = history.await().data
                    val latestAlerts = alerts.await().data
                    // Updating the baseline here stops the poll loop from notifying about alerts
                    // that this refresh already showed.
                    if (latestAlerts?.counts != null) {
                        lastAlertCount = latestAlerts.counts.unhandled
                    }
                    // Each section falls back to its previous value when its data is null. For
                    // example, if pnl("30") returns null data, the earlier pnl30 stays.
                    state = state.copy(
                        loading = false,
                        dashboard = dashboardData ?: state.dashboard,
                        pnl7 = pnl7.await().data ?: state.pnl7,
                        pnl30 = pnl30.await().data ?: state.pnl30,
                        pnlAll = pnlAll.await().data ?: state.pnlAll,
                        history = historyData?.list ?: state.history,
                        historyTotal = historyData?.total ?: state.historyTotal,
                        calendar = calendar.await().data ?: state.calendar,
                        scanner = scannerData ?: state.scanner,
                        config = config.await().data ?: state.config,
                        apiKey = apiKey.await().data ?: state.apiKey,
                        pushConfig = push.await().data ?: state.pushConfig,
                        logs = logs.await().data?.list ?: state.logs,
                        updates = updates.await().data ?: state.updates,
                        alerts = latestAlerts ?: state.alerts,
                        user = user.await().data ?: state.user,
                        accounts = accounts.await()?.data?.list ?: state.accounts,
                        subAccounts = subs.await()?.data ?: state.subAccounts,
                        lastUpdatedLabel = updateTimeLabel()
                    )
                }
            } catch (exception: Throwable) {
                // loginRequired is inferred only from the readable message containing the Chinese
                // word for login.
                val message = repository.readableError(exception)
                state = state.copy(
                    loading = false,
                    error = message,
                    loginRequired = message.contains("登录") || message.contains("未登录")
                )
            }
        }
    }

    fun refreshForTarget(target: L5bRefreshTarget) {
        // Skipped while a full refresh has loading set, because that refresh already covers every
        // section.
        if (state.loading) return
        // Only the latest target runs. A call for another tab cancels the one before it.
        silentRefreshJob?.cancel()
        silentRefreshJob = viewModelScope.launch {
            when (target) {
                L5bRefreshTarget.HOME -> refreshHomeData()
                L5bRefreshTarget.POSITIONS -> refreshPositionData()
                L5bRefreshTarget.ANALYTICS -> refreshAnalyticsData()
                L5bRefreshTarget.SCANNER -> refreshScannerData()
                L5bRefreshTarget.PROFILE -> refreshProfileData()
                L5bRefreshTarget.HISTORY -> refreshHistoryData()
                L5bRefreshTarget.CALENDAR -> refreshCalendarData()
                L5bRefreshTarget.ALERTS -> refreshAlertsData()
                L5bRefreshTarget.LOGS -> refreshLogsData()
                L5bRefreshTarget.UPDATES -> refreshUpdatesData()
                L5bRefreshTarget.SETTINGS -> refreshSettingsData()
                L5bRefreshTarget.API_KEY -> refreshApiKeyData()
                L5bRefreshTarget.PUSH -> refreshPushConfigData()
            }
        }
    }

    fun cancelSilentRefresh() {
        silentRefreshJob?.cancel()
        silentRefreshJob = null
    }

    // Like runCatching, but lets coroutine cancellation propagate.
    internal suspend fun <T> silentResult(block: suspend () -> T): Result<T> {
        // Cancellation is rethrown so that a cancelled silent refresh stops here. Without this, it
        // would be stored as a failure and the refresh would go on to write state.
        return try {
            Result.success(block())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    /**
     * Each request fails on its own and becomes null. The update label changes only if at least
     * one section returned data. History here is the first page of 20, which replaces the list of
     * 200 loaded by refresh.
     */
    internal suspend fun refreshHomeData() {
        coroutineScope {
            val dashboard = async { silentResult { api.dashboard() } }
            val history = async { silentResult { api.history(1, 20) } }
            val alerts = async { silentResult { api.alerts(1, 20) } }
            val dashboardData = dashboard.await().getOrNull()?.data
            val historyData = history.await().getOrNull()?.data
            val alertsData = alerts.await().getOrNull()?.data
            // With all three responses null, the state is rewritten with the same values and the
            // label stays unchanged.
            val changed = dashboardData != null || historyData != null || alertsData != null
            state = state.copy(
                dashboard = dashboardData ?: state.dashboard,
                history = historyData?.list ?: state.history,
                historyTotal = historyData?.total ?: state.historyTotal,
                alerts = alertsData ?: state.alerts,
                lastUpdatedLabel = if (changed) updateTimeLabel() else state.lastUpdatedLabel
            )
        }
    }

    internal suspend fun refreshPositionData() {
        // A failed request or null data returns without touching state.
        val dashboard = silentResult { api.dashboard() }.getOrNull()?.data ?: return
        state = state.copy(
            dashboard = dashboard,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    /**
     * Loads the same three pnl ranges and the 200-row history page that refresh uses, merged with
     * the same keep-previous rule.
     */
    internal suspend fun refreshAnalyticsData() {
        coroutineScope {
            val pnl7 = async { silentResult { api.pnl("7") } }
            val pnl30 = async { silentResult { api.pnl("30") } }
            val pnlAll = async { silentResult { api.pnl("all") } }
            val history = async { silentResult { api.history(1, 200) } }
            val pnl7Data = pnl7.await().getOrNull()?.data
            val pnl30Data = pnl30.await().getOrNull()?.data
            val pnlAllData = pnlAll.await().getOrNull()?.data
            val historyData = history.await().getOrNull()?.data
            val changed = pnl7Data != null || pnl30Data != null || pnlAllData != null || historyData != null
            state = state.copy(
                pnl7 = pnl7Data ?: state.pnl7,
                pnl30 = pnl30Data ?: state.pnl30,
                pnlAll = pnlAllData ?: state.pnlAll,
                history = historyData?.list ?: state.history,
                historyTotal = historyData?.total ?: state.historyTotal,
                lastUpdatedLabel = if (changed) updateTimeLabel() else state.lastUpdatedLabel
            )
        }
    }

    /**
     * The dashboard is reloaded together with the scanner, so the scanner tab works from current
     * positions.
     */
    internal suspend fun refreshScannerData() {
        coroutineScope {
            val scanner = async { silentResult { api.scanner() } }
            val dashboard = async { silentResult { api.dashboard() } }
            val scannerData = scanner.await().getOrNull()?.data
            val dashboardData = dashboard.await().getOrNull()?.data
            val changed = scannerData != null || dashboardData != null
            state = state.copy(
                scanner = scannerData ?: state.scanner,
                dashboard = dashboardData ?: state.dashboard,
                lastUpdatedLabel = if (changed) updateTimeLabel() else state.lastUpdatedLabel
            )
        }
    }

    /**
     * Unlike refresh, accounts and sub-accounts are requested every time here, whatever the
     * current account list or sub-user.
     */
    internal suspend fun refreshProfileData() {
        coroutineScope {
            val user = async { silentResult { api.userInfo() } }
            val accounts = async { silentResult { api.accounts() } }
            val subs = async { silentResult { api.subAccounts() } }
            val alerts = async { silentResult { api.alerts(1, 20) } }
            val userData = user.await().getOrNull()?.data
            val accountsData = accounts.await().getOrNull()?.data
            val subAccountsData = subs.await().getOrNull()?.data
            val alertsData = alerts.await().getOrNull()?.data
            val changed = userData != null || accountsData != null || subAccountsData != null || alertsData != null
            state = state.copy(
                user = userData ?: state.user,
                accounts = accountsData?.list ?: state.accounts,
                subAccounts = subAccountsData ?: state.subAccounts,
                alerts = alertsData ?: state.alerts,
                lastUpdatedLabel = if (changed) updateTimeLabel() else state.lastUpdatedLabel
            )
        }
    }

    internal suspend fun refreshHistoryData() {
        val history = silentResult { api.history(1, 200) }.getOrNull()?.data ?: return
        state = state.copy(
            history = history.list.orEmpty(),
            historyTotal = history.total ?: state.historyTotal,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshCalendarData() {
        // Reloads the month currently shown, falling back to today's year and month when no
        // calendar is loaded.
        val year = state.calendar?.year ?: LocalDate.now().year
        val month = state.calendar?.month ?: LocalDate.now().monthValue
        val calendar = silentResult { api.calendar(year, month) }.getOrNull()?.data ?: return
        state = state.copy(
            calendar = calendar,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshAlertsData() {
        val alerts = silentResult { api.alerts(1, 20) }.getOrNull()?.data ?: return
        // Keeps the previous baseline when the response has no counts, so the poll loop does not
        // notify again for alerts already shown.
        lastAlertCount = alerts.counts?.unhandled ?: lastAlertCount
        state = state.copy(
            alerts = alerts,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshLogsData() {
        val logs = silentResult { api.logs(1, 40) }.getOrNull()?.data ?: return
        state = state.copy(
            logs = logs.list.orEmpty(),
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshUpdatesData() {
        val updates = silentResult { api.updates(1, 20) }.getOrNull()?.data ?: return
        state = state.copy(
            updates = updates,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshSettingsData() {
        val config = silentResult { api.config() }.getOrNull()?.data ?: return
        state = state.copy(
            config = config,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshApiKeyData() {
        val apiKey = silentResult { api.apiKey() }.getOrNull()?.data ?: return
        state = state.copy(
            apiKey = apiKey,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    internal suspend fun refreshPushConfigData() {
        val pushConfig = silentResult { api.pushConfig() }.getOrNull()?.data ?: return
        state = state.copy(
            pushConfig = pushConfig,
            lastUpdatedLabel = updateTimeLabel()
        )
    }

    /**
     * Only changes the selection and fetches nothing. refresh(period) sets the same field when it
     * starts.
     */
    fun setPeriod(period: String) {
        state = state.copy(selectedPeriod = period)
    }

    fun selectSubAccount(id: Int?) {
        // The sub-user is stored before refreshing so that the refresh reads the new id and
        // decides whether to fetch sub-accounts; a refresh already running is waited for.
        auth.setSubUserId(id)
        // The job is captured before launching. If another refresh starts before the join returns,
        // the refresh call after it returns early.
        val running = refreshJob
        viewModelScope.launch { running?.join(); refresh() }
    }

    /**
     * onResult is called after the refresh is launched, not after it completes. It is called with
     * false for every failure, including a non-200 code.
     */
    fun createSubAccount(username: String, nickname: String?, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val response = api.createSubAccount(
                    CreateSubAccountRequest(
                        username = username.trim(),
                        nickname = nickname?.trim()?.takeIf { it.isNotBlank() }
                    )
                )
                // A non-200 reply is turned into an exception, so it takes the same error path as
                // a network failure.
                if (response.code != 200) {
                    throw IllegalStateException(response.msg ?: "创建子账户失败")
                }
                state = state.copy(error = null, message = response.msg ?: "子账户创建成功")
                refresh()
                onResult(true)
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
                onResult(false)
            }
        }
    }

    fun closePosition(holding: Holding) {
        // A holding without a symbol is ignored without any message.
        val symbol = holding.symbol ?: return
        viewModelScope.launch {
            try {
                val response = api.closePosition(
                    subUserId = holding.subUserId,
                    request = ClosePositionRequest(symbol = symbol, amount = holding.amount)
                )
                // The message comes from msg, or the fallback text, without checking the response
                // code.
                state = state.copy(error = null, message = response.msg ?: "平仓指令已提交")
                refresh()
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
            }
        }
    }

    fun loadHistory() {
        viewModelScope.launch {
            runCatching { api.history(1, 200) }
                .onSuccess {
                    val data = it.data
                    state = state.copy(
                        history = data?.list.orEmpty(),
                        historyTotal = data?.total ?: 0,
                        lastUpdatedLabel = updateTimeLabel()
                    )
                }
                .onFailure { error ->
                    state = state.copy(error = repository.readableError(error))
                }
        }
    }

    fun loadCalendar(year: Int? = null, month: Int? = null) {
        viewModelScope.launch {
            // Null year or month values are passed through to the API unchanged.
            runCatching { api.calendar(year, month) }
                .onSuccess {
                    // The calendar is replaced even when the data is null.
                    state = state.copy(calendar = it.data, lastUpdatedLabel = updateTimeLabel())
                }
                .onFailure { error ->
                    state = state.copy(error = repository.readableError(error))
                }
        }
    }

    fun saveConfig(values: Map<String, Any>) {
        viewModelScope.launch {
            try {
                val response = api.updateConfig(values)
                // The saved config is read back by a second request. If that read fails, the catch
                // reports an error even though the update request had already returned.
                state = state.copy(
                    config = api.config().data,
                    message = response.msg ?: "策略参数已保存"
                )
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
            }
        }
    }

    fun saveApiKey(apiKey: String, apiSecret: String) {
        viewModelScope.launch {
            try {
                val response = api.updateApiKey(
                    ApiKeyUpdateRequest(apiKey = apiKey, apiSecret = apiSecret)
                )
                // The key data is read back after saving, and then everything is reloaded. That
                // reload is skipped if a full refresh is already running.
                state = state.copy(
                    apiKey = api.apiKey().data,
                    message = response.msg ?: "API Key 已保存"
                )
                refresh()
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
            }
        }
    }

    fun testApiKey() {
        viewModelScope.launch {
            try {
                val response = api.testApiKey()
                // The key data is read back after the test, so the state shows whatever the server
                // now reports for the key.
                state = state.copy(
                    apiKey = api.apiKey().data,
                    message = response.msg ?: "接口测试已完成"
                )
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
            }
        }
    }

    fun savePushConfig(request: PushConfigUpdateRequest) {
        viewModelScope.launch {
            try {
                val response = api.updatePushConfig(request)
                state = state.copy(
                    pushConfig = api.pushConfig().data,
                    message = response.msg ?: "推送配置已保存"
                )
            } catch (exception: Throwable) {
                state = state.copy(error = repository.readableError(exception))
            }
        }
    }

    fun acknowledgeAlert(id: Int) {
        viewModelScope.launch {
            // On success everything is reloaded, so alert counts and the baseline follow the
            // acknowledgement.
            runCatching { api.acknowledgeAlert(id) }
                .onSuccess { refresh() }
                .onFailure { error ->
                    state = state.copy(error = repository.readableError(error))
                }
        }
    }

    fun clearMessage() {
        state = state.copy(message = null)
    }

    fun clearError() {
        state = state.copy(error = null)
    }

    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            // The steps run in order: the repository logout, then stopping the trade event
            // service, then onDone. onDone runs only if neither of the first two throws.
            repository.logout()
            L5bTradeEventService.stop(appContext)
            onDone()
        }
    }

    /**
     * Looks the key up in the loaded month's day map. Returns null when no calendar is loaded or
     * the day has no entry.
     */
    fun calendarDay(key: String): CalendarDay? = state.calendar?.days?.get(key)
}
