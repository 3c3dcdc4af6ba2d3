/*
 * Declares the backend's HTTP API as a Retrofit interface, from which Retrofit builds an
 * implementation at runtime. Each relative path is resolved against the Retrofit base URL. Every
 * method but adminExportTrades returns an ApiEnvelope wrapping a payload decoded by the configured
 * converter. Endpoints fall into sign-in and logout under v1/auth, user calls under v1/user and
 * admin calls under v1/admin. Query parameters left null are dropped from the URL, so optional
 * filters narrow a request only when they are set.
 */
package com.example.stockit.network

import com.example.stockit.data.model.AccountOverviewData
import com.example.stockit.data.model.AdminAlertListData
import com.example.stockit.data.model.AdminBotConfigData
import com.example.stockit.data.model.AdminChannelPostCreateResult
import com.example.stockit.data.model.AdminChannelPostData
import com.example.stockit.data.model.AdminConfigItem
import com.example.stockit.data.model.AdminCreateUserResult
import com.example.stockit.data.model.AdminExpiryItem
import com.example.stockit.data.model.AdminInviteCodeListData
import com.example.stockit.data.model.AdminLicenseChainTransactionListData
import com.example.stockit.data.model.AdminLicensePaymentEventListData
import com.example.stockit.data.model.AdminLicensePaymentListData
import com.example.stockit.data.model.AdminLicensePaymentWatcherData
import com.example.stockit.data.model.AdminLogListData
import com.example.stockit.data.model.AdminOverviewStats
import com.example.stockit.data.model.AdminPasswordResult
import com.example.stockit.data.model.AdminPositionListData
import com.example.stockit.data.model.AdminSlippageData
import com.example.stockit.data.model.AdminSubAccountListData
import com.example.stockit.data.model.AdminSystemStatus
import com.example.stockit.data.model.AdminTimelineCreateResult
import com.example.stockit.data.model.AdminTimelineListData
import com.example.stockit.data.model.AdminTodayTrades
import com.example.stockit.data.model.AdminTradeCalendarData
import com.example.stockit.data.model.AdminTradeListData
import com.example.stockit.data.model.AdminUserDetailData
import com.example.stockit.data.model.AdminUserListData
import com.example.stockit.data.model.AlertsData
import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.ApiKeyInfo
import com.example.stockit.data.model.ApiKeyUpdateRequest
import com.example.stockit.data.model.BotChannelTestData
import com.example.stockit.data.model.BotTestData
import com.example.stockit.data.model.ClientUpdateData
import com.example.stockit.data.model.ClosePositionRequest
import com.example.stockit.data.model.CreateSubAccountRequest
import com.example.stockit.data.model.DashboardData
import com.example.stockit.data.model.EmergencyStopData
import com.example.stockit.data.model.HistoryData
import com.example.stockit.data.model.LicensePaymentOrder
import com.example.stockit.data.model.LicensePlanListData
import com.example.stockit.data.model.LoginData
import com.example.stockit.data.model.LoginRequest
import com.example.stockit.data.model.LogsData
import com.example.stockit.data.model.PnlData
import com.example.stockit.data.model.PushConfigData
import com.example.stockit.data.model.PushConfigUpdateRequest
import com.example.stockit.data.model.ScannerData
import com.example.stockit.data.model.SimpleActionData
import com.example.stockit.data.model.SubAccount
import com.example.stockit.data.model.TradeEventData
import com.example.stockit.data.model.TradingCalendarData
import com.example.stockit.data.model.UpdateNote
import com.example.stockit.data.model.UserConfigData
import com.example.stockit.data.model.UserInfo

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Every method is a suspend function called from a coroutine, and Retrofit suspends until the
 * response arrives. For envelope-typed returns, Retrofit throws on transport errors and on non-2xx
 * status codes instead of returning a value.
 */
interface L5bService {

    /**
     * Credentials travel in the JSON body rather than the query, so they never appear in the
     * request URL.
     */
    @POST("v1/auth/signin")
    suspend fun signIn(@Body request: LoginRequest): ApiEnvelope<LoginData>

    /**
     * Sends a POST with no body; the Any? payload is not decoded into a model, so callers can only
     * inspect the envelope.
     */
    @POST("v1/auth/logout")
    suspend fun logout(): ApiEnvelope<Any?>

    @GET("v1/user/info")
    suspend fun userInfo(): ApiEnvelope<UserInfo>

    /**
     * platform has a default and the other two parameters are required, so Kotlin callers usually
     * pass currentVersion and versionCode by name; all three are always sent in the query.
     */
    @GET("v1/user/client-update")
    suspend fun clientUpdate(
        @Query("platform") platform: String = "android",
        @Query("current_version") currentVersion: String,
        @Query("version_code") versionCode: Int,
    ): ApiEnvelope<ClientUpdateData>

    /**
     * The numeric id replaces {id} in the path, so the annotation name must match the placeholder
     * exactly.
     */
    @GET("v1/admin/users/{id}/sub-accounts")
    suspend fun adminSubAccounts(@Path("id") id: Int): ApiEnvelope<AdminSubAccountListData>

    /**
     * The payload is a string-keyed map whose values are lists of AdminConfigItem; the keys are
     * whatever the server returns.
     */
    @GET("v1/admin/global-config")
    suspend fun adminGlobalConfig(): ApiEnvelope<Map<String, List<AdminConfigItem>>>

    /**
     * Values are restricted to String or null, unlike adminUpdateBotConfig below, whose map values
     * may be of any type.
     */
    @PUT("v1/admin/global-config")
    suspend fun adminUpdateGlobalConfig(@Body payload: Map<String, String?>): ApiEnvelope<List<String>>

    @GET("v1/admin/bot-config")
    suspend fun adminBotConfig(): ApiEnvelope<AdminBotConfigData>

    @PUT("v1/admin/bot-config")
    suspend fun adminUpdateBotConfig(@Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<List<String>>

    /**
     * Takes no body and returns only the test result model; adminTestBotChannel works the same way
     * for its own test.
     */
    @POST("v1/admin/bot-config/test")
    suspend fun adminTestBot(): ApiEnvelope<BotTestData>

    @POST("v1/admin/bot-config/channel-test")
    suspend fun adminTestBotChannel(): ApiEnvelope<BotChannelTestData>

    /**
     * The notice fields come from a string map whose keys are chosen by the caller.
     */
    @POST("v1/admin/bot-config/channel-notice")
    suspend fun adminPublishChannelNotice(@Body payload: Map<String, String?>): ApiEnvelope<Any?>

    @POST("v1/admin/bot-config/reload")
    suspend fun adminReloadBot(): ApiEnvelope<Any?>

    @Multipart
    @POST("v1/admin/channel-posts")
    suspend fun adminCreateChannelPost(
        @Part("title") title: RequestBody,
        @Part("caption") caption: RequestBody,
        @Part("auto_pin") autoPin: RequestBody,
        @Part("send_now") sendNow: RequestBody,
        @Part("repeat_type") repeatType: RequestBody,
        @Part("scheduled_at") scheduledAt: RequestBody,
        @Part images: List<MultipartBody.Part>,
    ): ApiEnvelope<AdminChannelPostCreateResult>

    @GET("v1/admin/channel-posts")
    suspend fun adminChannelPosts(): ApiEnvelope<List<AdminChannelPostData>>

    @POST("v1/admin/channel-posts/{id}/send")
    suspend fun adminSendChannelPost(@Path("id") id: Int): ApiEnvelope<Any?>

    /**
     * delete_telegram is a String, not a Boolean; by default the literal text false is sent, and
     * callers pass another string to change it.
     */
    @DELETE("v1/admin/channel-posts/{id}")
    suspend fun adminDeleteChannelPost(
        @Path("id") id: Int,
        @Query("delete_telegram") deleteTelegram: String = "false",
    ): ApiEnvelope<Any?>

    @GET("v1/admin/emergency-stop")
    suspend fun adminEmergencyStop(): ApiEnvelope<EmergencyStopData>

    /**
     * Shares its path with the GET above: that call reads the state and this one posts a map of
     * Boolean flags.
     */
    @POST("v1/admin/emergency-stop")
    suspend fun adminSetEmergencyStop(@Body payload: Map<String, Boolean>): ApiEnvelope<EmergencyStopData>

    /**
     * Pages are chosen by number and page_size; when category is null it is left out of the query,
     * so no category filter reaches the server.
     */
    @GET("v1/admin/timeline")
    suspend fun adminTimeline(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
        @Query("category") category: String? = null,
    ): ApiEnvelope<AdminTimelineListData>

    /**
     * Create, update and delete share v1/admin/timeline, and update and delete address one entry
     * by the id in the path.
     */
    @POST("v1/admin/timeline")
    suspend fun adminCreateTimeline(@Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<AdminTimelineCreateResult>

    @PUT("v1/admin/timeline/{id}")
    suspend fun adminUpdateTimeline(@Path("id") id: Int, @Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<Any?>

    @DELETE("v1/admin/timeline/{id}")
    suspend fun adminDeleteTimeline(@Path("id") id: Int): ApiEnvelope<Any?>

    @GET("v1/user/dashboard")
    suspend fun dashboard(): ApiEnvelope<DashboardData>

    @GET("v1/user/scanner-live")
    suspend fun scanner(): ApiEnvelope<ScannerData>

    @GET("v1/user/accounts-overview")
    suspend fun accounts(): ApiEnvelope<AccountOverviewData>

    /**
     * period is required and is sent verbatim; no value set is enforced on this side.
     */
    @GET("v1/user/pnl")
    suspend fun pnl(@Query("period") period: String): ApiEnvelope<PnlData>

    /**
     * User list endpoints call the page-size parameter size, whereas most admin ones call it
     * page_size, so names and defaults have to be kept per endpoint.
     */
    @GET("v1/user/history")
    suspend fun history(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 100,
    ): ApiEnvelope<HistoryData>

    @GET("v1/user/logs")
    suspend fun logs(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 30,
    ): ApiEnvelope<LogsData>

    @GET("v1/user/license-plans")
    suspend fun licensePlans(): ApiEnvelope<LicensePlanListData>

    /**
     * The order request is an untyped map; licenseOrder below fetches an order by its string order
     * number.
     */
    @POST("v1/user/license-orders")
    suspend fun createLicenseOrder(@Body request: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<LicensePaymentOrder>

    /**
     * Retrofit URL-encodes the orderNo path segment, so a '/' inside it is sent as %2F and cannot
     * split the path.
     */
    @GET("v1/user/license-orders/{orderNo}")
    suspend fun licenseOrder(@Path("orderNo") orderNo: String): ApiEnvelope<LicensePaymentOrder>

    @GET("v1/user/alerts")
    suspend fun alerts(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): ApiEnvelope<AlertsData>

    @POST("v1/user/alerts/{id}/ack")
    suspend fun acknowledgeAlert(@Path("id") id: Int): ApiEnvelope<Any?>

    @GET("v1/user/updates")
    suspend fun updates(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): ApiEnvelope<List<UpdateNote>>

    /**
     * year and month default to null and are then omitted, leaving the server to pick the month;
     * adminTradeCalendar below requires both.
     */
    @GET("v1/user/calendar")
    suspend fun calendar(
        @Query("year") year: Int? = null,
        @Query("month") month: Int? = null,
    ): ApiEnvelope<TradingCalendarData>

    @GET("v1/admin/slippage-stats")
    suspend fun adminSlippage(): ApiEnvelope<AdminSlippageData>

    @GET("v1/user/config")
    suspend fun config(): ApiEnvelope<UserConfigData>

    @PUT("v1/user/config")
    suspend fun updateConfig(@Body config: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<List<String>>

    /**
     * The header takes an Int?: when it is null Retrofit omits the header entirely, and when it is
     * set the number is sent as text, so 7 becomes X-Sub-User-Id: 7.
     */
    @POST("v1/user/position/close")
    suspend fun closePosition(
        @Header("X-Sub-User-Id") subUserId: Int?,
        @Body request: ClosePositionRequest,
    ): ApiEnvelope<SimpleActionData>

    @GET("v1/user/api-key")
    suspend fun apiKey(): ApiEnvelope<ApiKeyInfo>

    /**
     * The key update is a typed request body, and the reply payload is not decoded.
     */
    @PUT("v1/user/api-key")
    suspend fun updateApiKey(@Body request: ApiKeyUpdateRequest): ApiEnvelope<Any?>

    @GET("v1/user/push-config")
    suspend fun pushConfig(): ApiEnvelope<PushConfigData>

    @PUT("v1/user/push-config")
    suspend fun updatePushConfig(@Body request: PushConfigUpdateRequest): ApiEnvelope<Any?>

    @GET("v1/user/sub-accounts")
    suspend fun subAccounts(): ApiEnvelope<List<SubAccount>>

    @POST("v1/user/sub-accounts")
    suspend fun createSubAccount(@Body request: CreateSubAccountRequest): ApiEnvelope<SubAccount>

    /**
     * Sends a POST with no body; only the envelope tells the caller whether the stored key worked.
     */
    @POST("v1/user/api-key/test")
    suspend fun testApiKey(): ApiEnvelope<Any?>

    @GET("v1/admin/system-status")
    suspend fun adminSystemStatus(): ApiEnvelope<AdminSystemStatus>

    @GET("v1/admin/today-trades")
    suspend fun adminTodayTrades(): ApiEnvelope<AdminTodayTrades>

    /**
     * Unlike calendar, both year and month are required here and are always present in the query.
     */
    @GET("v1/admin/trade-calendar")
    suspend fun adminTradeCalendar(
        @Query("year") year: Int,
        @Query("month") month: Int,
    ): ApiEnvelope<AdminTradeCalendarData>

    /**
     * All filters are Strings, even user_id, and each is dropped when null; adminExportTrades
     * below accepts the same six filters but has no paging.
     */
    @GET("v1/admin/trades")
    suspend fun adminTrades(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
        @Query("user_id") userId: String? = null,
        @Query("symbol") symbol: String? = null,
        @Query("side") side: String? = null,
        @Query("reason") reason: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
    ): ApiEnvelope<AdminTradeListData>

    @Streaming
    @GET("v1/admin/trades/export")
    suspend fun adminExportTrades(
        @Query("user_id") userId: String? = null,
        @Query("symbol") symbol: String? = null,
        @Query("side") side: String? = null,
        @Query("reason") reason: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
    ): ResponseBody

    /**
     * status and level are optional string filters; with both null, only the paging parameters are
     * sent.
     */
    @GET("v1/admin/alerts")
    suspend fun adminAlerts(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
        @Query("status") status: String? = null,
        @Query("level") level: String? = null,
    ): ApiEnvelope<AdminAlertListData>

    /**
     * The alert is addressed by id in the path; adminResolveAlert below uses the same shape with a
     * different action segment.
     */
    @POST("v1/admin/alerts/{id}/ack")
    suspend fun adminAcknowledgeAlert(@Path("id") id: Int): ApiEnvelope<Any?>

    @POST("v1/admin/alerts/{id}/resolve")
    suspend fun adminResolveAlert(@Path("id") id: Int): ApiEnvelope<Any?>

    /**
     * filter_mode is non-null with the default parent_only, so it is always sent unless a caller
     * passes another value; enabled is a string, not a Boolean.
     */
    @GET("v1/admin/users")
    suspend fun adminUsers(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("keyword") keyword: String? = null,
        @Query("role") role: String? = null,
        @Query("enabled") enabled: String? = null,
        @Query("filter_mode") filterMode: String = "parent_only",
    ): ApiEnvelope<AdminUserListData>

    @POST("v1/admin/users")
    suspend fun adminCreateUser(@Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<AdminCreateUserResult>

    @PUT("v1/admin/users/{id}")
    suspend fun adminUpdateUser(@Path("id") id: Int, @Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<Any?>

    @DELETE("v1/admin/users/{id}")
    suspend fun adminDeleteUser(@Path("id") id: Int): ApiEnvelope<Any?>

    /**
     * The body defaults to an empty map, and a body is still sent, serialized as {} by a JSON
     * converter.
     */
    @POST("v1/admin/users/{id}/reset-password")
    suspend fun adminResetPassword(
        @Path("id") id: Int,
        @Body payload: Map<String, @JvmSuppressWildcards Any?> = emptyMap(),
    ): ApiEnvelope<AdminPasswordResult>

    @POST("v1/admin/users/{id}/bind-invite")
    suspend fun adminBindInvite(@Path("id") id: Int, @Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<Any?>

    @GET("v1/admin/users/{id}/detail")
    suspend fun adminUserDetail(@Path("id") id: Int): ApiEnvelope<AdminUserDetailData>

    /**
     * Defaults fetch the first 100 codes; status is omitted when null.
     */
    @GET("v1/admin/invite-codes")
    suspend fun adminInviteCodes(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 100,
        @Query("status") status: String? = null,
    ): ApiEnvelope<AdminInviteCodeListData>

    @POST("v1/admin/invite-codes")
    suspend fun adminCreateInviteCodes(@Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<List<String>>

    /**
     * The invite code itself is the path segment and is URL-encoded by Retrofit, as is the one in
     * adminDeleteInviteCode.
     */
    @PUT("v1/admin/invite-codes/{code}")
    suspend fun adminUpdateInviteCode(@Path("code") code: String, @Body payload: Map<String, @JvmSuppressWildcards Any?>): ApiEnvelope<Any?>

    @DELETE("v1/admin/invite-codes/{code}")
    suspend fun adminDeleteInviteCode(@Path("code") code: String): ApiEnvelope<Any?>

    /**
     * When status is null the filter is omitted, and up to 100 rows are requested by default.
     */
    @GET("v1/admin/license-payment-orders")
    suspend fun adminLicensePayments(
        @Query("status") status: String? = null,
        @Query("page_size") pageSize: Int = 100,
    ): ApiEnvelope<AdminLicensePaymentListData>

    @GET("v1/admin/license-payment-watcher")
    suspend fun adminLicenseWatcher(): ApiEnvelope<AdminLicensePaymentWatcherData>

    @GET("v1/admin/license-payment-events")
    suspend fun adminLicensePaymentEvents(@Query("page_size") pageSize: Int = 100): ApiEnvelope<AdminLicensePaymentEventListData>

    /**
     * status is a non-null String defaulting to unmatched, so the filter is always sent; callers
     * can pass another status to the same endpoint.
     */
    @GET("v1/admin/license-chain-transactions")
    suspend fun adminLicenseUnmatched(
        @Query("status") status: String = "unmatched",
        @Query("page_size") pageSize: Int = 100,
    ): ApiEnvelope<AdminLicenseChainTransactionListData>

    @GET("v1/admin/overview-stats")
    suspend fun adminOverviewStats(): ApiEnvelope<AdminOverviewStats>

    /**
     * The defaults request page 1 with 30 rows, include_admin set to the string false, sorted by
     * unrealized_profit in descending order.
     */
    @GET("v1/admin/positions")
    suspend fun adminPositions(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 30,
        @Query("user_id") userId: String? = null,
        @Query("symbol") symbol: String? = null,
        @Query("include_admin") includeAdmin: String = "false",
        @Query("sort_by") sortBy: String = "unrealized_profit",
        @Query("order") order: String = "desc",
    ): ApiEnvelope<AdminPositionListData>

    /**
     * Closes a position chosen by its id, unlike closePosition, which sends a ClosePositionRequest
     * body.
     */
    @POST("v1/admin/positions/{id}/close")
    suspend fun adminClosePosition(@Path("id") id: Int): ApiEnvelope<Any?>

    /**
     * With encoded = false, Retrofit percent-encodes the keyword, so free text reaches the server
     * intact; for example, a&b is sent as q=a%26b rather than splitting into two parameters.
     */
    @GET("v1/admin/logs")
    suspend fun adminLogs(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
        @Query("user_id") userId: String? = null,
        @Query("action") action: String? = null,
        @Query("level") level: String? = null,
        @Query("symbol") symbol: String? = null,
        @Query("q", encoded = false) keyword: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
    ): ApiEnvelope<AdminLogListData>

    @GET("v1/admin/expiry-list")
    suspend fun adminExpiryList(): ApiEnvelope<List<AdminExpiryItem>>

    /**
     * The header parameter is a non-null String with a default, so Retrofit sends X-Sub-User-Id on
     * every call here, unlike closePosition, where a null Int drops it. since_id is required, and
     * limit defaults to 30.
     */
    @GET("v1/user/trade-events")
    suspend fun tradeEvents(
        @Header("X-Sub-User-Id") suppressSubUser: String = "",
        @Query("since_id") sinceId: Int,
        @Query("limit") limit: Int = 30,
    ): ApiEnvelope<TradeEventData>
}
