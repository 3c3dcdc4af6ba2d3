/*
 * Loads the whole L5b screen state in one pass. It starts every API request at once as async
 * tasks, then waits on user info first and stops with an error state if that call returns a
 * non-200 code. Otherwise it awaits the rest and builds a fresh L5bUiState in which each failed
 * request leaves its field null or empty, and only the first failure becomes the shown error.
 * License fields are carried over from the current state. Last, it compares the unhandled alert
 * count with the one stored on the model and shows a notification when it has grown.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AccountOverview
import com.example.stockit.utils.L5bNotifications
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.fetchL5bState(
    model: L5bViewModel,
    activeSubId: Int?,
    previousAccounts: List<AccountOverview>,
    period: String,
) {
    val info = async { runCatching { model.api.userInfo() } }
    val dashboard = async { runCatching { model.api.dashboard() } }
    val history = async { runCatching { model.api.history(1, 200) } }
    val pnl7 = async { runCatching { model.api.pnl("7") } }
    val pnl30 = async { runCatching { model.api.pnl("30") } }
    val pnlAll = async { runCatching { model.api.pnl("all") } }
    val scanner = async { runCatching { model.api.scanner() } }
    // The overview is only requested when no sub-account is active; otherwise accountResult stays
    // null and adds neither accounts nor an error, so previousAccounts are kept.
    val accountOverview = if (activeSubId == null) async { runCatching { model.api.accounts() } } else null
    val subs = async { runCatching { model.api.subAccounts() } }
    val alerts = async { runCatching { model.api.alerts(1, 20) } }
    val logs = async { runCatching { model.api.logs(1, 40) } }
    val updates = async { runCatching { model.api.updates(1, 20) } }
    val today = LocalDate.now()
    val calendar = async { runCatching { model.api.calendar(today.year, today.monthValue) } }
    val config = async { runCatching { model.api.config() } }
    val apiKey = async { runCatching { model.api.apiKey() } }
    val pushConfig = async { runCatching { model.api.pushConfig() } }

    // Unlike the other requests, a user-info exception is not folded into the state but rethrown
    // to the caller.
    val infoResult = info.await().getOrElse { throw it }
    if (infoResult.code != 200) {
        model.state = model.state.copy(
            loading = false,
            error = infoResult.msg ?: "无法读取账户信息",
            loginRequired = infoResult.code == 401,
        )
        // copy keeps every other field of the previous state, so earlier data stays on screen next
        // to the error.
        return
    }

    val dashboardResult = dashboard.await()
    val historyResult = history.await()
    val pnl7Result = pnl7.await()
    val pnl30Result = pnl30.await()
    val pnlAllResult = pnlAll.await()
    val scannerResult = scanner.await()
    val accountResult = accountOverview?.await()
    val subsResult = subs.await()
    val alertsResult = alerts.await()
    val logsResult = logs.await()
    val updatesResult = updates.await()
    val calendarResult = calendar.await()
    val configResult = config.await()
    val apiKeyResult = apiKey.await()
    val pushConfigResult = pushConfig.await()

    // The order of this list decides which failure is reported: if both history and config failed,
    // the history error is shown.
    val firstError = listOfNotNull(
        dashboardResult.exceptionOrNull(),
        historyResult.exceptionOrNull(),
        pnl7Result.exceptionOrNull(),
        pnl30Result.exceptionOrNull(),
        pnlAllResult.exceptionOrNull(),
        scannerResult.exceptionOrNull(),
        accountResult?.exceptionOrNull(),
        subsResult.exceptionOrNull(),
        alertsResult.exceptionOrNull(),
        logsResult.exceptionOrNull(),
        updatesResult.exceptionOrNull(),
        calendarResult.exceptionOrNull(),
        configResult.exceptionOrNull(),
        apiKeyResult.exceptionOrNull(),
        pushConfigResult.exceptionOrNull(),
    ).firstOrNull()

    val liveAccounts = accountResult?.getOrNull()?.data?.list.orEmpty()
    model.state = L5bUiState(
        loading = false,
        user = infoResult.data,
        dashboard = dashboardResult.getOrNull()?.data,
        history = historyResult.getOrNull()?.data?.list.orEmpty(),
        historyTotal = historyResult.getOrNull()?.data?.total ?: 0,
        pnl7 = pnl7Result.getOrNull()?.data,
        pnl30 = pnl30Result.getOrNull()?.data,
        pnlAll = pnlAllResult.getOrNull()?.data,
        scanner = scannerResult.getOrNull()?.data,
        // An empty or missing overview keeps the accounts shown before
        accounts = liveAccounts.ifEmpty { previousAccounts },
        subAccounts = subsResult.getOrNull()?.data.orEmpty(),
        alerts = alertsResult.getOrNull()?.data,
        logs = logsResult.getOrNull()?.data?.list.orEmpty(),
        updates = updatesResult.getOrNull()?.data.orEmpty(),
        calendar = calendarResult.getOrNull()?.data,
        config = configResult.getOrNull()?.data,
        apiKey = apiKeyResult.getOrNull()?.data,
        pushConfig = pushConfigResult.getOrNull()?.data,
        licensePlans = model.state.licensePlans,
        licenseOrder = model.state.licenseOrder,
        licenseLoading = model.state.licenseLoading,
        selectedPeriod = period,
        lastUpdatedLabel = updateTimeLabel(),
        error = firstError?.let { model.repository.readableError(it) },
    )
    // A failed alert load keeps the baseline and notifies nothing.
    val unhandled = alertsResult.getOrNull()?.data?.counts?.unhandled ?: return
    // The first successful load only records a baseline because lastAlertCount is still null;
    // after that, a rise notifies and a fall does not, e.g. 3 then 5 shows a notification, 5 then
    // 4 does not.
    if (model.lastAlertCount != null && unhandled > model.lastAlertCount!!) {
        L5bNotifications.show(
            model.appContext,
            "新的风控告警",
            "当前有 $unhandled 条待处理风险事件",
            "l5b_alerts",
        )
    }
    // The count is stored after a drop too, so a later rise from the lower number, such as 4 to 5,
    // notifies again.
    model.lastAlertCount = unhandled
}
