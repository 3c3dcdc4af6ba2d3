/*
 * Drives an admin console. It holds one Compose-observed AdminUiState that every operation
 * replaces through copy(), so each change is a single state swap. Each list screen remembers its
 * last page and filters in private fields, then reads through launchModule, which keeps at most
 * one active job per string key and marks that key in the loading set. Mutations run through
 * launchAction and usually end by reloading the affected list with its remembered filters, so the
 * screen shows the server's result. Network calls go to the L5bApi service, with requireData and
 * requireSuccess checking each response.
 */
package com.example.stockit.ui.admin

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.stockit.data.model.AdminChannelPostCreateResult
import com.example.stockit.data.model.AdminCreateUserResult
import com.example.stockit.data.model.AdminPasswordResult
import com.example.stockit.data.model.AdminSubAccountListData
import com.example.stockit.data.model.BotChannelTestData
import com.example.stockit.data.model.BotTestData
import com.example.stockit.data.model.EmergencyStopData
import com.example.stockit.data.repository.L5bRepository
import com.example.stockit.network.L5bApi
import com.example.stockit.utils.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDate

/**
 * The two maps are plain mutable maps that launchModule reads and writes without locking. Reading
 * them from more than one thread needs extra coordination.
 */
class AdminViewModel(application: Application) : AndroidViewModel(application) {
    internal val context = application.applicationContext
    internal val api = L5bApi.service(context)
    internal val repository = L5bRepository(context)
    /**
     * Maps a module key such as "users" or "user-5" to its most recent job, so a later launch can
     * skip or cancel it.
     */
    internal val moduleJobs = mutableMapOf<String, Job>()
    /**
     * Counts launches per key. The first launch of a key gets generation 1.
     */
    internal val moduleGenerations = mutableMapOf<String, Int>()
    // The sidebar shows the signed-in administrator's name from the stored session.
    var state by mutableStateOf(AdminUiState(user = AdminSessionUser(AuthManager.getInstance(context).getDisplayName())))
        internal set

    /**
     * Dispatches a sidebar module to its loader. Silent defaults to true here, so a refresh leaves
     * an in-flight load alone and shows no loading flag. Loaders with filter parameters are called
     * with their defaults, which are the remembered filters.
     */
    fun refreshModule(module: AdminModule, silent: Boolean = true) {
        when (module) {
            AdminModule.OVERVIEW -> loadOverview(silent)
            AdminModule.USERS -> loadUsers(silent = silent)
            AdminModule.INVITES -> loadInviteCodes(silent = silent)
            AdminModule.POSITIONS -> loadPositions(silent = silent)
            AdminModule.TRADES -> loadTrades(silent = silent)
            AdminModule.CALENDAR -> loadTradeCalendar(silent = silent)
            AdminModule.ALERTS -> loadAlerts(silent = silent)
            AdminModule.LOGS -> loadLogs(silent = silent)
            AdminModule.GLOBAL_CONFIG -> loadGlobalConfig(silent)
            AdminModule.EXPIRY -> loadExpiry(silent)
            AdminModule.LICENSE_PAYMENTS -> loadLicensePayments(silent)
            AdminModule.TIMELINE -> loadTimeline(silent = silent)
            AdminModule.BOT_CONFIG -> loadBotConfig(silent)
            AdminModule.SLIPPAGE -> loadSlippage(silent)
        }
    }

    /**
     * Last alert query. loadAlerts uses these as defaults, so acknowledgeAlert and resolveAlert
     * reload the same page and filters.
     */
    private var alertPage = 1
    private var alertStatus: String? = null
    private var alertLevel: String? = null

    fun loadOverview(silent: Boolean = false) = launchModule("overview", silent = silent) {
        coroutineScope { loadOverview(this) }
    }

    /**
     * Stores the arguments before launching. A call such as loadAlerts(page = 3) therefore keeps
     * the earlier status and level, and later no-argument calls stay on page 3. The page size is
     * fixed at 20.
     */
    fun loadAlerts(page: Int = alertPage, status: String? = alertStatus, level: String? = alertLevel, silent: Boolean = false) {
        alertPage = page; alertStatus = status; alertLevel = level
        launchModule("alerts", silent = silent) {
            requireData(api.adminAlerts(page, 20, status, level)).let { state = state.copy(alerts = it, error = null) }
        }
    }

    fun acknowledgeAlert(id: Int) = launchAction {
        requireSuccess(api.adminAcknowledgeAlert(id), "告警已确认")
        loadAlerts()
    }

    fun resolveAlert(id: Int) = launchAction {
        requireSuccess(api.adminResolveAlert(id), "告警已解决")
        loadAlerts()
    }

    /**
     * Last user query. By default only parent accounts are listed (userParentOnly = true).
     */
    private var userPage = 1
    private var userKeyword: String? = null
    private var userRole: String? = null
    private var userEnabled: String? = null
    private var userParentOnly = true
    fun loadUsers(page: Int = userPage, keyword: String? = userKeyword, role: String? = userRole, enabled: String? = userEnabled, parentOnly: Boolean = userParentOnly, silent: Boolean = false) {
        // Blank strings become null, so clearing a filter field drops that filter instead of
        // sending an empty value. The keyword is also trimmed: "  bob " is stored as "bob", and "
        // " is stored as null.
        userPage = page; userKeyword = keyword?.trim()?.takeIf { it.isNotBlank() }; userRole = role?.takeIf { it.isNotBlank() }; userEnabled = enabled?.takeIf { it.isNotBlank() }; userParentOnly = parentOnly
        launchModule("users", silent = silent) {
            // Maps the flag to the filterMode strings the endpoint takes: "parent_only" or "all".
            val scope = if (parentOnly) "parent_only" else "all"
            requireData(api.adminUsers(page, 20, keyword = userKeyword, role = userRole, enabled = userEnabled, filterMode = scope)).let { state = state.copy(users = it, error = null) }
        }
    }

    /**
     * Each user id has its own key, so details for different users can load at the same time, and
     * a second non-silent load of the same id cancels the first.
     */
    fun loadUserDetail(id: Int, silent: Boolean = false) = launchModule("user-$id", silent = silent) {
        coroutineScope { loadUserDetailBody(id, this) }
    }

    fun loadSubAccounts(id: Int, silent: Boolean = false) = launchModule("sub-$id", silent = silent) {
        val data = requireData<AdminSubAccountListData>(api.adminSubAccounts(id))
        // Merges into the map by user id. A new result for the same id replaces the older entry,
        // and entries for other ids stay.
        state = state.copy(subAccounts = state.subAccounts + (id to data), error = null)
    }

    fun createUser(username: String, password: String, nickname: String, role: String, inviteCode: String, durationDays: Int) = launchAction {
        // Username, nickname and invite code are trimmed, but the password is sent exactly as
        // typed.
        val result = requireData<AdminCreateUserResult>(api.adminCreateUser(mapOf(
            "username" to username.trim(), "password" to password, "nickname" to nickname.trim(), "role" to role,
            "invite_code" to inviteCode.trim(), "duration_days" to durationDays
        )))
        // The notice shows the username and password from the server response.
        state = state.copy(notice = "账号 ${result.username} 创建成功，初始密码：${result.password}", error = null)
        loadUsers()
    }

    /**
     * Sends only the fields that were passed. If both are null the method returns before any
     * request and leaves state unchanged.
     */
    fun updateUser(id: Int, nickname: String? = null, role: String? = null) {
        val body = mutableMapOf<String, Any>()
        nickname?.let { body["nickname"] = it.trim() }
        role?.let { body["role"] = it }
        if (body.isEmpty()) return
        launchAction { requireSuccess(api.adminUpdateUser(id, body), "账号信息已更新"); loadUsers() }
    }
    fun setUserEnabled(id: Int, enabled: Boolean) = launchAction { requireSuccess(api.adminUpdateUser(id, mapOf("enabled" to enabled)), if (enabled) "账号已启用" else "账号已停用"); loadUsers() }
    /**
     * Does not reload the user list. It only puts the password returned by the server into the
     * notice.
     */
    fun resetUserPassword(id: Int) = launchAction {
        val result = requireData<AdminPasswordResult>(api.adminResetPassword(id))
        state = state.copy(notice = "新密码：${result.password}", error = null)
    }
    /**
     * The code is trimmed and upper-cased before sending, so " ab12 " is sent as "AB12".
     */
    fun bindInvite(id: Int, code: String) = launchAction { requireSuccess(api.adminBindInvite(id, mapOf("code" to code.trim().uppercase())), "授权码绑定成功"); loadUsers() }
    fun deleteUser(id: Int) = launchAction { requireSuccess(api.adminDeleteUser(id), "账号已删除"); loadUsers() }

    /**
     * Last position query. By default it sorts by unrealized profit in descending order and leaves
     * out admin accounts.
     */
    private var positionPage = 1
    private var positionUserId: String? = null
    private var positionSymbol: String? = null
    private var positionIncludeAdmin = false
    private var positionSortBy = "unrealized_profit"
    private var positionOrder = "desc"
    fun loadPositions(page: Int = positionPage, userId: String? = positionUserId, symbol: String? = positionSymbol, includeAdmin: Boolean = positionIncludeAdmin, sortBy: String = positionSortBy, order: String = positionOrder, silent: Boolean = false) {
        positionPage = page; positionUserId = userId?.trim()?.takeIf { it.isNotBlank() }; positionSymbol = symbol?.trim()?.takeIf { it.isNotBlank() }; positionIncludeAdmin = includeAdmin; positionSortBy = sortBy; positionOrder = order
        launchModule("positions", silent = silent) {
            // The page size is 30. The boolean is sent as the string "true" or "false".
            requireData(api.adminPositions(page, 30, positionUserId, positionSymbol, includeAdmin.toString(), sortBy, order)).let { state = state.copy(positions = it, error = null) }
        }
    }
    fun closePosition(id: Int) = launchAction { requireSuccess(api.adminClosePosition(id), "全量平仓指令已执行"); loadPositions() }

    /**
     * The trade filters are internal, not private, so other classes in this module can read and
     * set them. Only the page stays private.
     */
    private var tradePage = 1
    internal var tradeUserId: String? = null
    internal var tradeSymbol: String? = null
    internal var tradeSide: String? = null
    internal var tradeReason: String? = null
    internal var tradeDateFrom: String? = null
    internal var tradeDateTo: String? = null
    fun loadTrades(page: Int = tradePage, userId: String? = tradeUserId, symbol: String? = tradeSymbol, side: String? = tradeSide, reason: String? = tradeReason, dateFrom: String? = tradeDateFrom, dateTo: String? = tradeDateTo, silent: Boolean = false) {
        // Ids and symbols are trimmed. Side and reason are only checked for blankness. Both date
        // bounds are trimmed, and a blank bound becomes null.
        tradePage = page; tradeUserId = userId?.trim()?.takeIf { it.isNotBlank() }; tradeSymbol = symbol?.trim()?.takeIf { it.isNotBlank() }; tradeSide = side?.takeIf { it.isNotBlank() }; tradeReason = reason?.takeIf { it.isNotBlank() }; tradeDateFrom = dateFrom?.trim()?.takeIf { it.isNotBlank() }; tradeDateTo = dateTo?.trim()?.takeIf { it.isNotBlank() }
        launchModule("trades", silent = silent) {
            requireData(api.adminTrades(page, 50, tradeUserId, tradeSymbol, tradeSide, tradeReason, tradeDateFrom, tradeDateTo)).let { state = state.copy(trades = it, error = null) }
        }
    }

    /**
     * The saver receives this view model and onReady. Because it runs through launchAction, it is
     * not keyed, so two taps start two exports.
     */
    fun exportTrades(onReady: (ByteArray) -> Unit) = launchAction {
        TradeExportSaver(this, onReady).save()
    }

    /**
     * Taken from the device clock once, when the view model is created. A screen left open across
     * a month boundary keeps showing the original month until a year and month are passed.
     */
    private var calendarYear = LocalDate.now().year
    private var calendarMonth = LocalDate.now().monthValue
    fun loadTradeCalendar(year: Int = calendarYear, month: Int = calendarMonth, silent: Boolean = false) {
        calendarYear = year; calendarMonth = month
        launchModule("trade-calendar", silent = silent) {
            requireData(api.adminTradeCalendar(year, month)).let { state = state.copy(tradeCalendar = it, error = null) }
        }
    }

    /**
     * Always asks for page 1 with 100 codes. There is no paging, so codes beyond the first 100 are
     * not fetched.
     */
    fun loadInviteCodes(status: String? = inviteStatus, silent: Boolean = false) {
        inviteStatus = status?.takeIf { it.isNotBlank() }
        launchModule("invites", silent = silent) { requireData(api.adminInviteCodes(1, 100, inviteStatus)).let { state = state.copy(inviteCodes = it, error = null) } }
    }
    /**
     * Declared after loadInviteCodes. It is initialised during construction, so it is already null
     * before any call can reach that method.
     */
    private var inviteStatus: String? = null
    fun createInviteCodes(count: Int, maxUses: Int, durationDays: Int, expiresDays: Int) = launchAction {
        // The body keys follow the server's snake_case names. The list of generated codes is
        // joined into one notice.
        val codes = requireData<List<String>>(api.adminCreateInviteCodes(mapOf("count" to count, "max_uses" to maxUses, "duration_days" to durationDays, "expires_days" to expiresDays)))
        state = state.copy(notice = "已生成授权码：${codes.joinToString("、")}", error = null)
        loadInviteCodes()
    }
    fun toggleInviteCode(code: String, enabled: Boolean) = launchAction { requireSuccess(api.adminUpdateInviteCode(code, mapOf("enabled" to enabled)), if (enabled) "授权码已启用" else "授权码已停用"); loadInviteCodes() }
    fun deleteInviteCode(code: String) = launchAction { requireSuccess(api.adminDeleteInviteCode(code), "授权码已删除"); loadInviteCodes() }

    fun loadExpiry(silent: Boolean = false) = launchModule("expiry", silent = silent) { requireData(api.adminExpiryList()).let { state = state.copy(expiry = it, error = null) } }
    fun loadLicensePayments(silent: Boolean = false) = launchModule("license-payments", silent = silent) {
        coroutineScope { loadLicensePayments(this) }
    }

    private var logPage = 1
    private var logUserId: String? = null
    private var logAction: String? = null
    private var logLevel: String? = null
    private var logSymbol: String? = null
    private var logKeyword: String? = null
    fun loadLogs(page: Int = logPage, userId: String? = logUserId, action: String? = logAction, level: String? = logLevel, symbol: String? = logSymbol, keyword: String? = logKeyword, silent: Boolean = false) {
        logPage = page; logUserId = userId?.trim()?.takeIf { it.isNotBlank() }; logAction = action?.takeIf { it.isNotBlank() }; logLevel = level?.takeIf { it.isNotBlank() }; logSymbol = symbol?.trim()?.takeIf { it.isNotBlank() }; logKeyword = keyword?.trim()?.takeIf { it.isNotBlank() }
        launchModule("logs", silent = silent) { requireData(api.adminLogs(page, 50, logUserId, logAction, logLevel, logSymbol, logKeyword)).let { state = state.copy(logs = it, error = null) } }
    }

    fun loadSlippage(silent: Boolean = false) = launchModule("slippage", silent = silent) { requireData(api.adminSlippage()).let { state = state.copy(slippage = it, error = null) } }

    fun loadGlobalConfig(silent: Boolean = false) = launchModule("global-config", silent = silent) {
        loadGlobalConfigState()
    }
    fun saveGlobalConfig(values: Map<String, String>) = launchAction { requireSuccess(api.adminUpdateGlobalConfig(values), "全局参数已保存"); loadGlobalConfig() }
    /**
     * Stores the enabled value the server returns, not the requested one. The switch and its
     * notice therefore follow the server's decision.
     */
    fun setEmergencyStop(enabled: Boolean) = launchAction {
        val data = requireData<EmergencyStopData>(api.adminSetEmergencyStop(mapOf("enabled" to enabled)))
        state = state.copy(emergencyStop = data.enabled, notice = if (data.enabled) "紧急停止已开启" else "紧急停止已解除", error = null)
    }

    fun loadBotConfig(silent: Boolean = false) = launchModule("bot", silent = silent) {
        loadBotConfigState()
    }
    fun saveBotConfig(payload: Map<String, Any?>) = launchAction { requireSuccess(api.adminUpdateBotConfig(payload), "机器人配置已保存"); loadBotConfig() }
    fun testBot() = launchAction { val data = requireData<BotTestData>(api.adminTestBot()); state = state.copy(notice = "连接成功：@${data.username}", error = null) }
    fun testBotChannel() = launchAction { val data = requireData<BotChannelTestData>(api.adminTestBotChannel()); state = state.copy(notice = "频道测试消息已发送，消息 ID：${data.messageId}", error = null) }
    fun publishChannelNotice(message: String) = launchAction { requireSuccess(api.adminPublishChannelNotice(mapOf("message" to message)), "官方公告已提交到频道队列") }
    fun reloadBot() = launchAction { requireSuccess(api.adminReloadBot(), "机器人已重载") }

    /**
     * Not part of refreshModule. Silent defaults to false, so each call shows loading and cancels
     * an earlier unfinished load.
     */
    fun loadChannelPosts() = launchModule("channel-posts") {
        requireData(api.adminChannelPosts()).let { state = state.copy(channelPosts = it, error = null) }
    }

    fun createChannelPost(
        imageUris: List<Uri>,
        title: String,
        caption: String,
        scheduledAt: String?,
        autoPin: Boolean,
        sendNow: Boolean,
        repeatType: String,
    ) {
        // Checked before any coroutine starts, so an empty selection sets the error at once and
        // makes no request.
        if (imageUris.isEmpty()) {
            state = state.copy(error = "请至少选择一张图片")
            return
        }
        launchAction {
            // Reading content URIs blocks, so every image is read on the IO dispatcher before the
            // request is built. If any URI cannot be opened, an IllegalStateException is thrown
            // and no post is sent.
            val imageParts = withContext(Dispatchers.IO) {
                imageUris.mapIndexed { index, uri ->
                    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: throw IllegalStateException("无法读取图片内容")
                    // Uses the MIME type from the content resolver when it parses; otherwise it
                    // falls back to image/jpeg.
                    val mediaType = context.contentResolver.getType(uri)?.toMediaTypeOrNull()
                        ?: "image/jpeg".toMediaTypeOrNull()
                    // The extension is only for the fallback file name. For example, image/png at
                    // index 1 with no display name becomes "image_2.png". Any type that is not
                    // png, webp or gif gets "jpg".
                    val suffix = when {
                        mediaType.toString().contains("png") -> "png"
                        mediaType.toString().contains("webp") -> "webp"
                        mediaType.toString().contains("gif") -> "gif"
                        else -> "jpg"
                    }
                    // Every image uses the same "images" form field, so the server receives them
                    // as a list in selection order.
                    MultipartBody.Part.createFormData(
                        "images",
                        queryDisplayName(uri) ?: "image_${index + 1}.$suffix",
                        bytes.toRequestBody(mediaType),
                    )
                }
            }
            val response = api.adminCreateChannelPost(
                title = title.trim().toRequestBody("text/plain".toMediaType()),
                caption = caption.trim().toRequestBody("text/plain".toMediaType()),
                autoPin = autoPin.toString().toRequestBody("text/plain".toMediaType()),
                sendNow = sendNow.toString().toRequestBody("text/plain".toMediaType()),
                repeatType = repeatType.toRequestBody("text/plain".toMediaType()),
                scheduledAt = (scheduledAt?.takeIf { it.isNotBlank() } ?: "").toRequestBody("text/plain".toMediaType()),
                images = imageParts,
            )
            val result = requireData<AdminChannelPostCreateResult>(response)
            // An immediate send reports how many message ids came back. A scheduled post reports
            // the queued task id instead.
            val message = if (sendNow) {
                "频道图文已发送，消息数量：${result.messageIds.size}"
            } else {
                "已加入定时队列，任务 ID：${result.id}"
            }
            state = state.copy(notice = message, error = null)
            loadChannelPosts()
        }
    }

    fun sendChannelPost(id: Int) = launchAction {
        requireSuccess(api.adminSendChannelPost(id), "频道图文已发送")
        loadChannelPosts()
    }

    fun deleteChannelPost(id: Int, deleteTelegram: Boolean = false) = launchAction {
        // The flag travels as the string "true" or "false". It defaults to false, so by default
        // only the stored task is removed.
        requireSuccess(api.adminDeleteChannelPost(id, deleteTelegram.toString()), "频道任务已删除")
        loadChannelPosts()
    }

    private var timelinePage = 1
    private var timelineCategory: String? = null
    /**
     * Same pattern as the other lists: blank categories become null, the page is remembered, and
     * the page size is 20.
     */
    fun loadTimeline(page: Int = timelinePage, category: String? = timelineCategory, silent: Boolean = false) { timelinePage = page; timelineCategory = category?.takeIf { it.isNotBlank() }; launchModule("timeline", silent = silent) { requireData(api.adminTimeline(page, 20, timelineCategory)).let { state = state.copy(timeline = it, error = null) } } }
    fun saveTimeline(id: Int?, payload: Map<String, Any>) = launchAction { saveTimelineEntry(id, payload) }
    fun deleteTimeline(id: Int) = launchAction { requireSuccess(api.adminDeleteTimeline(id), "更新记录已删除"); loadTimeline() }

    fun logout(onDone: () -> Unit) {
        // Runs directly in viewModelScope rather than through launchAction.
        viewModelScope.launch { logoutThen(onDone) }
    }
    fun clearNotice() { state = state.copy(notice = null) }
    fun clearError() { state = state.copy(error = null) }

    private fun launchModule(key: String, silent: Boolean = false, block: suspend () -> Unit) {
        val current = moduleJobs[key]
        // A silent request never interrupts a running load of the same key. A non-silent one
        // cancels it and starts again with the new arguments.
        if (current?.isActive == true) {
            if (silent) return else current.cancel()
        }
        if (!silent) {
            // The loading set is keyed by module, so separate modules show loading independently.
            state = state.copy(loading = state.loading + key)
        }
        // Each launch bumps the generation so a superseded job can tell it is stale
        val generation = (moduleGenerations[key] ?: 0) + 1
        moduleGenerations[key] = generation
        // The job object is stored after launch returns, so a later call for the same key sees
        // this job in moduleJobs.
        val job = viewModelScope.launch {
            ModuleJob(this@AdminViewModel, key, generation, silent, block).run()
        }
        moduleJobs[key] = job
    }

    /**
     * Actions have no key or generation. Several can run at once, and none is cancelled by a later
     * one.
     */
    private fun launchAction(block: suspend () -> Unit) {
        viewModelScope.launch {
            ActionRunner(this@AdminViewModel, block).run()
        }
    }

    /**
     * Returns null when the provider returns no cursor, has no row, or does not expose a
     * display-name column. The cursor is closed by use in every case.
     */
    internal fun queryDisplayName(uri: Uri): String? {
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
            }
    }
}
