/*
 * Builds the admin console in Compose: a frame that shows either one admin module or one user's
 * detail, loads its data through AdminViewModel, polls it while the screen is started, and turns
 * notices and errors into snackbars. L5bAdminApp owns the hoisted selection (module, detail user
 * id, refresh token) and passes it down to AdminWorkspace, which draws the top bar and routes to
 * one screen, and to the sidebar content, which lists AdminModule.entries by group. The layout
 * switches at 960 dp between a fixed sidebar and a modal drawer that share the same content. The
 * overview screen and the small helpers at the end format figures such as uptime, percents, dollar
 * amounts, profit colors and trade reason codes.
 */
package com.example.stockit.ui.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AdminPanelSettings
import androidx.compose.material.icons.outlined.Brightness4
import androidx.compose.material.icons.outlined.Brightness7
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.stockit.data.model.AdminSystemStatus
import com.example.stockit.data.model.AdminTodayTrades
import com.example.stockit.data.model.AdminTopUser
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface
import com.example.stockit.ui.l5b.LocalL5bPalette
import com.example.stockit.utils.AuthManager
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Poll period for a module page in the frame's polling loop; null means the page is not polled and
 * the loop breaks on its first pass. For example, ALERTS waits 12 000 ms between loads. The when
 * is used as a value with no else branch, so a new AdminModule entry must be given a branch here
 * before the code compiles.
 */
fun AdminModule.autoRefreshIntervalMillis(): Long? = when (this) {
    AdminModule.OVERVIEW,
    AdminModule.POSITIONS -> 8_000L
    AdminModule.ALERTS -> 12_000L
    AdminModule.BOT_CONFIG -> 15_000L
    AdminModule.TRADES,
    AdminModule.LICENSE_PAYMENTS,
    AdminModule.SLIPPAGE,
    AdminModule.LOGS,
    AdminModule.EXPIRY,
    AdminModule.CALENDAR,
    AdminModule.TIMELINE -> 30_000L
    // These three pages are never polled: the loop ends at once for them and they reload only
    // through other calls such as the refresh button.
    AdminModule.USERS,
    AdminModule.INVITES,
    AdminModule.GLOBAL_CONFIG -> null
}

/**
 * Manual refresh on hoisted state, as the frame's own reload does: an open user detail reloads
 * alone, otherwise the selected module loads with its spinner.
 */
internal fun reloadAdminData(
    viewModel: AdminViewModel,
    refreshToken: MutableIntState,
    detailUserId: MutableState<Int?>,
    selected: MutableState<AdminModule>,
) {
    refreshToken.intValue += 1
    // With a set id, let calls loadUserDetail; with a null id let is skipped and yields null, so
    // only then does the elvis branch run refreshModule for the selected module with silent =
    // false.
    detailUserId.value?.let(viewModel::loadUserDetail) ?: viewModel.refreshModule(selected.value, silent = false)
}

/**
 * Root of the admin console. selected and detailUserId are saveable, so the open page survives
 * recreation, while refreshToken uses plain remember and starts again at 0. Every child gets its
 * state and callbacks from here; the two effects and the back handler below all branch on
 * detailUserId before selected.
 */
@Composable
fun L5bAdminApp(
    darkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val palette = LocalL5bPalette.current
    val context = LocalContext.current
    // Looked up once per composition and reused for logout and by the workspace.
    val authManager = remember { AuthManager.getInstance(context) }
    // viewModel() scopes the AdminViewModel to the nearest ViewModelStoreOwner, so it and its
    // loaded data outlive recomposition.
    val viewModel: AdminViewModel = viewModel()
    // The polling loop reads viewModel.state directly instead of this local, so it sees the state
    // current at each pass rather than the one from the composition that started it.
    val state = viewModel.state
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val lifecycleOwner = LocalLifecycleOwner.current
    var selected by rememberSaveable { mutableStateOf(AdminModule.OVERVIEW) }
    // A non-null id makes the user detail replace the module page; the top bar text, the back
    // handler, the polling period and reload all follow it.
    var detailUserId by rememberSaveable { mutableStateOf<Int?>(null) }
    var refreshToken by remember { mutableIntStateOf(0) }

    // Refresh button action: reloads the open user's detail, or with no detail open, the selected
    // module through its own loader rather than through refreshModule.
    fun reload() {
        refreshToken += 1
        // let does nothing on a null id, so exactly one of this call and the module load below
        // runs.
        detailUserId?.let(viewModel::loadUserDetail)
        if (detailUserId == null) {
            when (selected) {
                AdminModule.OVERVIEW -> viewModel.loadOverview()
                AdminModule.USERS -> viewModel.loadUsers()
                AdminModule.TRADES -> viewModel.loadTrades()
                AdminModule.CALENDAR -> viewModel.loadTradeCalendar()
                AdminModule.LICENSE_PAYMENTS -> viewModel.loadLicensePayments()
                AdminModule.INVITES -> viewModel.loadInviteCodes()
                AdminModule.EXPIRY -> viewModel.loadExpiry()
                AdminModule.ALERTS -> viewModel.loadAlerts()
                AdminModule.SLIPPAGE -> viewModel.loadSlippage()
                AdminModule.LOGS -> viewModel.loadLogs()
                AdminModule.GLOBAL_CONFIG -> viewModel.loadGlobalConfig()
                AdminModule.BOT_CONFIG -> viewModel.loadBotConfig()
                AdminModule.TIMELINE -> viewModel.loadTimeline()
                AdminModule.POSITIONS -> viewModel.loadPositions()
            }
        }
    }

    // Keyed on both fields so that a new notice or a new error each raises a snackbar. Notice wins
    // when both are set. Only the message shown is cleared, after showSnackbar returns, which
    // happens when the bar is dismissed or times out, so the same message is not shown twice and
    // one that came meanwhile shows next. A blank message is neither shown nor cleared.
    LaunchedEffect(state.notice, state.error) {
        val message = state.notice ?: state.error
        if (!message.isNullOrBlank()) {
            snackbarHostState.showSnackbar(message)
            if (state.notice != null) viewModel.clearNotice() else viewModel.clearError()
        }
    }

    // Polls the open page while the screen is at least started.
    LaunchedEffect(selected, detailUserId, lifecycleOwner) {
        // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and runs it
        // again from the top on each return to STARTED. Since selected, detailUserId and
        // lifecycleOwner are effect keys, changing any of them cancels this loop and starts a new
        // one.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                // Captured once per pass; a change of detailUserId restarts the effect instead of
                // being seen mid-loop, and the load below uses this value.
                val userId = detailUserId
                // A user detail's period follows its pendingTransferStatus, lowercased with
                // Locale.ROOT: failed states wait 20 s, in-flight states 6 s, anything else,
                // including null or blank, stops polling. For example "Signing" becomes "signing"
                // and gives 6 000 ms.
                val nextDelay = if (userId != null) {
                    when (
                        viewModel.state.userDetail?.pendingTransferStatus
                            ?.lowercase(Locale.ROOT)
                            ?.takeIf { it.isNotBlank() }
                    ) {
                        "failed", "needs_manual" -> 20_000L
                        "pending", "confirming", "signing", "broadcasting" -> 6_000L
                        else -> null
                    }
                } else {
                    selected.autoRefreshIntervalMillis()
                }
                // Breaking ends the block, but repeatOnLifecycle runs it again after the next stop
                // and start, so a detail whose status has since become pending resumes polling
                // then.
                if (nextDelay == null) {
                    break
                }
                // The wait comes before the load, so the first automatic load arrives one full
                // period after the loop starts, and the period for the next wait is chosen from
                // the state after this load.
                delay(nextDelay)
                if (userId != null) {
                    viewModel.loadUserDetail(userId)
                } else {
                    when (selected) {
                        AdminModule.OVERVIEW -> viewModel.loadOverview()
                        AdminModule.USERS -> viewModel.loadUsers()
                        AdminModule.TRADES -> viewModel.loadTrades()
                        AdminModule.CALENDAR -> viewModel.loadTradeCalendar()
                        AdminModule.LICENSE_PAYMENTS -> viewModel.loadLicensePayments()
                        AdminModule.INVITES -> viewModel.loadInviteCodes()
                        AdminModule.EXPIRY -> viewModel.loadExpiry()
                        AdminModule.ALERTS -> viewModel.loadAlerts()
                        AdminModule.SLIPPAGE -> viewModel.loadSlippage()
                        AdminModule.LOGS -> viewModel.loadLogs()
                        AdminModule.GLOBAL_CONFIG -> viewModel.loadGlobalConfig()
                        AdminModule.BOT_CONFIG -> viewModel.loadBotConfig()
                        AdminModule.TIMELINE -> viewModel.loadTimeline()
                        AdminModule.POSITIONS -> viewModel.loadPositions()
                    }
                }
            }
        }
    }

    // Back is intercepted only while the drawer is open or a detail is shown; otherwise it passes
    // on to outer handlers. With both open, the first back closes the drawer and a second one
    // leaves the detail.
    BackHandler(enabled = drawerState.isOpen || detailUserId != null) {
        if (drawerState.isOpen) {
            // close() suspends while the drawer animates, so it runs in the composition's
            // coroutine scope.
            scope.launch { drawerState.close() }
        } else {
            detailUserId = null
        }
    }

    // The transparent container lets the palette gradient show; background is applied before the
    // Scaffold padding, so the gradient fills the whole area including the insets.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Transparent,
    ) { padding ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(palette.backgroundBrush)
                .padding(padding),
        ) {
            // For example a 900 dp wide window is below the threshold and gets the modal drawer
            // with a menu button.
            val expanded = maxWidth >= 960.dp
            // A blank name is skipped and the part of the email before "@" is used, or the whole
            // email when it has no "@"; with neither, the fixed label is shown.
            val displayName = state.user?.name?.takeIf { it.isNotBlank() }
                ?: state.user?.email?.substringBefore("@")
                ?: "管理员"
            // Picking a module always clears detailUserId, so choosing from the menu also leaves
            // an open user detail.
            val selectModule: (AdminModule) -> Unit = { module ->
                selected = module
                detailUserId = null
            }
            // Credentials are cleared before the callback, so whatever onLoggedOut navigates to
            // already finds no stored login.
            val logOut: () -> Unit = {
                authManager.clearCredentials()
                onLoggedOut()
            }

            if (expanded) {
                Row(modifier = Modifier.fillMaxSize()) {
                    AdminSidebar(
                        selected = selected,
                        displayName = displayName,
                        onSelect = selectModule,
                        onLogout = logOut,
                    )
                    // onMenu is null because the sidebar is always visible here, which hides the
                    // menu button.
                    AdminWorkspace(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        module = selected,
                        detailUserId = detailUserId,
                        state = state,
                        darkTheme = darkTheme,
                        manager = authManager,
                        model = viewModel,
                        onMenu = null,
                        onToggleTheme = onToggleTheme,
                        onRefresh = ::reload,
                        onBack = { detailUserId = null },
                        onOpenUser = { id -> detailUserId = id },
                    )
                }
            } else {
                ModalNavigationDrawer(
                    drawerState = drawerState,
                    gesturesEnabled = true,
                    drawerContent = {
                        ModalDrawerSheet(
                            drawerContainerColor = palette.surface.copy(alpha = 0.98f),
                            drawerShape = RoundedCornerShape(topEnd = 22.dp, bottomEnd = 22.dp),
                            modifier = Modifier.width(286.dp),
                        ) {
                            // Selecting updates the page first and then closes the drawer; onClose
                            // is given so the sheet shows its own close button.
                            AdminSidebarContent(
                                module = selected,
                                displayName = displayName,
                                compact = true,
                                onClose = { scope.launch { drawerState.close() } },
                                onSelect = {
                                    selectModule(it)
                                    scope.launch { drawerState.close() }
                                },
                                onLogout = logOut,
                            )
                        }
                    },
                ) {
                    AdminWorkspace(
                        modifier = Modifier.fillMaxSize(),
                        module = selected,
                        detailUserId = detailUserId,
                        state = state,
                        darkTheme = darkTheme,
                        manager = authManager,
                        model = viewModel,
                        onMenu = { scope.launch { drawerState.open() } },
                        onToggleTheme = onToggleTheme,
                        onRefresh = ::reload,
                        onBack = { detailUserId = null },
                        onOpenUser = { id -> detailUserId = id },
                    )
                }
            }
        }
    }
}

/**
 * Stateless page frame: a top bar whose title and subtitle switch to the user detail when
 * detailUserId is set, plus a content area that routes to one screen. All state comes from the
 * caller, and opening a user or going back only calls onOpenUser and onBack.
 */
@Composable
internal fun AdminWorkspace(
    modifier: Modifier,
    module: AdminModule,
    detailUserId: Int?,
    state: AdminUiState,
    darkTheme: Boolean,
    manager: AuthManager,
    model: AdminViewModel,
    onMenu: (() -> Unit)?,
    onRefresh: () -> Unit,
    onToggleTheme: () -> Unit,
    onBack: () -> Unit,
    onOpenUser: (Int) -> Unit,
) {
    val palette = LocalL5bPalette.current
    Column(
        modifier = modifier
            .fillMaxHeight()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Surface(
            color = palette.surface.copy(alpha = 0.94f),
            border = BorderStroke(1.dp, palette.border),
            shape = RoundedCornerShape(0.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The menu button appears only in the narrow drawer layout, where the caller
                // passes onMenu.
                if (onMenu != null) {
                    IconButton(onClick = onMenu) { Icon(Icons.Outlined.Menu, "打开菜单", tint = palette.textPrimary) }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        if (detailUserId != null) "用户详情 #$detailUserId" else module.label,
                        color = palette.textPrimary,
                        style = MaterialTheme.typography.titleLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The last-updated suffix is added only when lastUpdatedLabel is non-null;
                    // orEmpty turns the null result of let into an empty string.
                    Text(
                        (if (detailUserId != null) "账户信息、策略、接口、持仓与子账户" else module.subtitle) +
                            state.lastUpdatedLabel?.let { " · 更新 $it" }.orEmpty(),
                        color = palette.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                IconButton(onClick = onToggleTheme) {
                    Icon(
                        if (darkTheme) Icons.Outlined.Brightness7 else Icons.Outlined.Brightness4,
                        "切换主题",
                        tint = palette.textPrimary,
                    )
                }
                IconButton(onClick = onRefresh) { Icon(Icons.Outlined.Refresh, "刷新", tint = palette.textPrimary) }
            }
        }

        // weight(1f) gives the screen all the height left under the bar.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The detail takes precedence over the module, so the selected module stays remembered
            // underneath and returns on back.
            if (detailUserId != null) {
                AdminUserDetailScreen(detailUserId, state, model, onBack)
            } else {
                when (module) {
                    AdminModule.OVERVIEW -> AdminOverviewScreen(state, model)
                    AdminModule.USERS -> AdminUsersScreen(state, model, onOpenUser)
                    AdminModule.TRADES -> AdminTradesScreen(state, model)
                    AdminModule.CALENDAR -> AdminTradeCalendarScreen(state, model)
                    AdminModule.LICENSE_PAYMENTS -> {
                        // This screen takes no model, so its first load is started here.
                        LaunchedEffect(Unit) { model.loadLicensePayments() }
                        // The Unit key makes the load run each time this branch enters
                        // composition, for example on selecting the module again, but not on every
                        // recomposition.
                        AdminLicensePaymentsScreen(state)
                    }
                    AdminModule.INVITES -> AdminInviteCodesScreen(state, model)
                    AdminModule.EXPIRY -> AdminExpiryScreen(state, model)
                    AdminModule.ALERTS -> AdminAlertsScreen(state, model)
                    AdminModule.SLIPPAGE -> AdminSlippageScreen(state, model)
                    AdminModule.LOGS -> AdminLogsScreen(state, model)
                    AdminModule.GLOBAL_CONFIG -> AdminGlobalConfigScreen(state, model)
                    AdminModule.BOT_CONFIG -> AdminBotConfigScreen(state, model)
                    AdminModule.TIMELINE -> AdminTimelineScreen(state, model)
                    AdminModule.POSITIONS -> AdminPositionsScreen(state, model)
                }
            }
        }
    }
}

/**
 * Fixed 250 dp card for the wide layout that wraps the non-compact sidebar content, with no close
 * button.
 */
@Composable
internal fun AdminSidebar(
    selected: AdminModule,
    displayName: String,
    onSelect: (AdminModule) -> Unit,
    onLogout: () -> Unit,
) {
    val palette = LocalL5bPalette.current
    Surface(
        modifier = Modifier
            .width(250.dp)
            .fillMaxHeight()
            .padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        color = palette.surface,
        border = BorderStroke(1.dp, palette.border),
    ) {
        AdminSidebarContent(selected, displayName, false, null, onSelect, onLogout)
    }
}

/**
 * Sidebar body shared by the wide card and the drawer: header, scrollable grouped module list, and
 * a footer with the user's initial and logout. compact only changes the outer padding.
 */
@Composable
internal fun AdminSidebarContent(
    module: AdminModule,
    displayName: String,
    compact: Boolean,
    onClose: (() -> Unit)?,
    onSelect: (AdminModule) -> Unit,
    onLogout: () -> Unit,
) {
    val palette = LocalL5bPalette.current
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(if (compact) 18.dp else 14.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(palette.accentSoft, RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.AdminPanelSettings, null, tint = palette.accent)
            }
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text("L5B 管理后台", color = palette.textPrimary, style = MaterialTheme.typography.titleMedium)
                Text("平台运营与风控中心", color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
            }
            // The close button is shown only when the caller passes onClose, which the drawer does
            // and the wide sidebar does not.
            if (onClose != null) {
                IconButton(onClick = onClose) { Icon(Icons.Outlined.Close, "关闭菜单", tint = palette.textMuted) }
            }
        }

        Spacer(Modifier.height(18.dp))
        // groupBy keeps groups in order of first appearance and entries in declaration order
        // within each, so the menu follows the order of AdminModule.entries.
        val groups = AdminModule.entries.groupBy { it.group }
        // weight(1f) with verticalScroll lets a long list scroll while the header and footer stay
        // fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            groups.forEach { (group, modules) ->
                Text(
                    group,
                    color = palette.textMuted,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                )
                modules.forEach { item ->
                    val isSelected = item == module
                    // The background comes before clickable and padding, so the highlight and the
                    // touch area cover the whole row, padding included.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (isSelected) palette.accentSoft else Color.Transparent,
                                RoundedCornerShape(12.dp),
                            )
                            .clickable { onSelect(item) }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Icon(
                            item.icon,
                            null,
                            tint = if (isSelected) palette.accent else palette.textMuted,
                            modifier = Modifier.size(20.dp),
                        )
                        Text(
                            item.label,
                            color = if (isSelected) palette.textPrimary else palette.textSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1,
                        )
                    }
                }
            }
        }

        HorizontalDivider(color = palette.border)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(palette.accentSoft, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // take(1) of an empty name gives an empty string, and ifBlank also covers a
                // whitespace first character, in both cases replacing it with the fixed character.
                Text(
                    displayName.take(1).ifBlank { "管" },
                    color = palette.accent,
                    fontWeight = FontWeight.Bold,
                )
            }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 9.dp)) {
                Text(displayName, color = palette.textPrimary, style = MaterialTheme.typography.bodyMedium)
                Text("超级管理权限", color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
            }
            IconButton(onClick = onLogout) {
                Icon(Icons.Outlined.Logout, "退出登录", tint = palette.negative)
            }
        }
    }
}

/**
 * Overview page: a LazyColumn of sections, most of which render only once state.overview is
 * loaded; the alert list and the ranking show placeholder text when empty. It starts its own first
 * load, and the frame's polling reloads it every 8 s.
 */
@Composable
private fun AdminOverviewScreen(state: AdminUiState, model: AdminViewModel) {
    val palette = LocalL5bPalette.current
    // Runs each time the screen enters composition, such as when the module is selected again, but
    // not on recomposition.
    LaunchedEffect(Unit) { model.loadOverview() }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                palette.accent,
                                palette.positive,
                            ),
                        ),
                        RoundedCornerShape(24.dp),
                    ),
            ) {
                Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        "L5B 管理员总览",
                        color = Color.White,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "统一查看账户、资金、持仓、策略、接口稳定性与后台巡检结果",
                        color = Color.White.copy(alpha = 0.78f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    state.overview?.let {
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            OverviewHeroMetric("总用户", it.totalUsers.toString())
                            OverviewHeroMetric("今日活跃", it.activeToday.toString())
                            OverviewHeroMetric("运行时长", uptimeText(it.systemUptime))
                        }
                    }
                }
            }
        }

        item {
            state.overview?.let {
                // The API counts as degraded at CPU 65 % or more, process CPU 80 % or more, or API
                // latency of 3 000 ms or more; the database at memory 70 % or more or DB latency
                // of 1 000 ms or more. For example CPU 70 marks the API degraded whatever the
                // database shows.
                val apiDegraded = it.cpuPercent >= 65.0 || it.processCpuPercent >= 80.0 || it.apiLatencyMs >= 3_000
                val dbDegraded = it.memoryPercent >= 70.0 || it.dbLatencyMs >= 1_000
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        ResourceCard("内存占用", "${it.memoryMb} MB", modifier = Modifier.weight(1f))
                        ResourceCard("数据库延迟", "${it.dbLatencyMs} ms", modifier = Modifier.weight(1f))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        ResourceCard(
                            "处理器占用",
                            "${String.format(Locale.US, "%.1f", it.cpuPercent).trimEnd('0').trimEnd('.')}%",
                            modifier = Modifier.weight(1f),
                        )
                        ResourceCard(
                            "接口延迟",
                            "${it.apiLatencyMs} ms",
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // API degradation is checked first, so its text wins when both are degraded,
                    // while the color turns negative for either.
                    Text(
                        when {
                            apiDegraded -> "接口业务已部分降级"
                            dbDegraded -> "页面部分数据延迟"
                            else -> "运行正常"
                        },
                        color = if (apiDegraded || dbDegraded) palette.negative else palette.positive,
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        // The call returns a composable taking the item scope, which is then invoked with this
        // item's scope.
        item { AdminOverviewSectionSurface(palette, state)(this) }

        item {
            state.overview?.let {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    ResourceCard("注册用户", it.totalUsers.toString(), modifier = Modifier.weight(1f))
                    ResourceCard("今日活跃", it.activeToday.toString(), modifier = Modifier.weight(1f))
                }
            }
        }

        item {
            state.overview?.let {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    ResourceCard("持仓数量", it.totalPositions.toString(), modifier = Modifier.weight(1f))
                    ResourceCard(
                        "成功率",
                        "${String.format(Locale.US, "%.1f", it.successRate)}%",
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        item {
            Text(
                "利润费用统计",
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        item {
            state.overview?.let {
                L5bSectionSurface(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("已实现盈亏", color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
                        Text(
                            "$${String.format(Locale.US, "%.2f", it.totalPnl)}",
                            color = if (it.totalPnl >= 0.0) palette.positive else palette.negative,
                            style = MaterialTheme.typography.titleMedium,
                            maxLines = 1,
                        )
                    }
                }
            }
        }

        item {
            state.overview?.let {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    ResourceCard(
                        "提币金额",
                        "$${String.format(Locale.US, "%.2f", it.totalWithdrawAmount)}",
                        modifier = Modifier.weight(1f),
                    )
                    ResourceCard(
                        "链上手续费",
                        "$${String.format(Locale.US, "%.2f", it.totalWithdrawFees)}",
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        item {
            state.overview?.let {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    ResourceCard(
                        "待结算佣金",
                        "$${String.format(Locale.US, "%.2f", it.pendingCommissions)}",
                        modifier = Modifier.weight(1f),
                    )
                    ResourceCard(
                        "平台实际净利润",
                        "$${String.format(Locale.US, "%.2f", it.platformActualNetProfit)}",
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        item {
            Text(
                "系统告警",
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        item {
            // orEmpty turns a missing overview into an empty list, so the placeholder also shows
            // before the first load.
            val alerts = state.overview?.systemAlerts.orEmpty()
            if (alerts.isEmpty()) {
                Text("暂无告警", color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // All alerts are composed at once in one lazy item rather than one item each.
                    alerts.forEach { alert ->
                        L5bSectionSurface(modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.padding(12.dp)) {
                                Text(alert.title, color = palette.textPrimary, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                Text(alert.message, color = palette.textMuted, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                Text("${alert.ageMins} 分钟前", color = palette.textMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                }
            }
        }

        item {
            Text(
                "利润最高的用户 (TOP)",
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // The check above makes the !! below non-null. Keys use userId, so each userId must appear
        // once in the list, since LazyColumn does not accept duplicate keys.
        if (!state.overview?.topUsers.isNullOrEmpty()) {
            val topUsers = state.overview!!.topUsers
            // AdminOverviewTopUserItem returns a function that is called with the item scope and
            // the row index.
            items(topUsers.size, key = { topUsers[it].userId }) { AdminOverviewTopUserItem(topUsers, palette)(this, it) }
        } else {
            item {
                Text("暂无利润排行数据。", color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
            }
        }

        item {
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** One row of the profit ranking. */
@Composable
internal fun AdminOverviewUserContent(palette: L5bPalette, top: AdminTopUser) {
    // The PnL line takes its color from profitColor, so zero and gains are green and losses red.
    Column(modifier = Modifier.padding(12.dp)) {
        Text("${top.userAlias}  ${top.level}", color = palette.textPrimary, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(
            "ID: ${top.userId} · PnL: $${String.format(Locale.US, "%.2f", top.totalPnl)}",
            color = profitColor(top.totalPnl),
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The scanner, trading and exchange status and today's trade counts from the overview's loads. */
@Composable
internal fun AdminOverviewSectionContent(palette: L5bPalette, status: AdminSystemStatus?, today: AdminTodayTrades?) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("系统状态", color = palette.textPrimary, style = MaterialTheme.typography.titleMedium)
        // Comparing with == true turns a missing status into the stopped or off text.
        DetailLine("扫描器", if (status?.scannerRunning == true) "运行中" else "已停止")
        DetailLine("实盘交易", if (status?.liveTrading == true) "已开启" else "未开启")
        // The latency is shown only when gateOk is true; the == true check lets status be used as
        // non-null in that branch.
        DetailLine("交易所连接", if (status?.gateOk == true) "正常 · ${status.gateLatencyMs} ms" else "异常")
        DetailLine("紧急停止", if (status?.emergencyStop == true) "已开启" else "未开启")
        // Missing trade counts show as 0.
        DetailLine("今日交易", "买入 ${today?.buy ?: 0} · 加仓 ${today?.add ?: 0} · 卖出 ${today?.sell ?: 0}")
    }
}

/**
 * Label over value in white, for use on the colored banner.
 */
@Composable
private fun OverviewHeroMetric(label: String, value: String) {
    Column {
        Text(label, color = Color.White.copy(alpha = 0.56f), style = MaterialTheme.typography.labelSmall)
        Text(value, color = Color.White, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Label and single-line value on a section surface; callers pass weight(1f) so two cards share a
 * row equally.
 */
@Composable
private fun ResourceCard(label: String, value: String, modifier: Modifier = Modifier) {
    val palette = LocalL5bPalette.current
    L5bSectionSurface(modifier = modifier) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(label, color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
            Text(value, color = palette.textPrimary, style = MaterialTheme.typography.titleMedium, maxLines = 1)
        }
    }
}

/**
 * positiveIsGood flips the meaning: profitColor(-3.0, false) gives profit = false, good = (false
 * == false) = true, so green. The two colors are fixed and do not follow the palette.
 */
private fun profitColor(value: Double, positiveIsGood: Boolean = true): Color {
    val profit = value >= 0.0
    val good = profit == positiveIsGood
    return if (good) Color(0xFF16A34A) else Color(0xFFDC3F3F)
}

/**
 * Shows the two largest units only: 90 061 s is 1 day with 3 661 s left, so 1 hour, shown as days
 * and hours with the minute dropped; 3 700 s shows 1 hour 1 minute; anything under 60 s shows 0
 * minutes.
 */
private fun uptimeText(seconds: Long): String {
    val days = seconds / 86_400
    val hours = (seconds % 86_400) / 3_600
    val mins = (seconds % 3_600) / 60
    return when {
        days > 0 -> "${days}天 ${hours}时"
        hours > 0 -> "${hours}时 ${mins}分"
        else -> "${mins}分"
    }
}

/**
 * Maps both the long and short reason codes to one label; matching is case-sensitive, and unknown
 * codes fall back with underscores replaced, so "take_profit_2" becomes "take profit 2" and "ADD"
 * stays "ADD".
 */
fun reasonText(reason: String): String = when (reason) {
    "first_buy", "first" -> "首次买入"
    "add" -> "加仓"
    "fixed_profit", "fixed" -> "固定止盈"
    "trailing_stop", "trailing" -> "移动止损"
    "stop_loss", "stop" -> "止损"
    "switch", "max_holding_days" -> "持有到期换仓"
    "manual", "manual_close" -> "手动平仓"
    else -> reason.replace('_', ' ')
}
