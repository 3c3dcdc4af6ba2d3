/*
 * Builds the main signed-in screen as a column with a header, an optional inline error and a body
 * that fills the remaining height. The body is picked by priority: a spinner on the first load,
 * then any open extra page, then the selected tab. Navigation state is owned by the caller. This
 * code reads the current tab and extra page as plain values and changes them only by writing to
 * the matching MutableState holders from callbacks. Data actions such as refresh, alert
 * acknowledgement and logout go through the view model.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.stockit.utils.AuthManager

/**
 * Tab and extra page each arrive twice: as a value to read, and as a state holder to write. Writes
 * to the holders only take effect after the caller recomposes and passes the new values back in.
 */
@Composable
internal fun L5bMainAppContent(
    padding: PaddingValues,
    accountLabel: String,
    state: L5bUiState,
    viewModel: L5bViewModel,
    selectedTab: L5bTab,
    selectedTabState: MutableState<L5bTab>,
    showAccountsState: MutableState<Boolean>,
    extraPage: L5bExtraPage?,
    extraPageState: MutableState<L5bExtraPage?>,
    auth: AuthManager,
    darkTheme: Boolean,
    showLicenseDialogState: MutableState<Boolean>,
    onOpenProtectionGuide: () -> Unit,
    onLoggedOut: () -> Unit,
    onToggleTheme: () -> Unit,
    headerSubtitle: String,
    palette: L5bPalette,
) {
    // Only the bottom inset from the scaffold padding is applied, so the header starts at the top
    // edge of the column.
    Column(
        Modifier
            .fillMaxSize()
            .padding(bottom = padding.calculateBottomPadding()),
        verticalArrangement = Arrangement.Top,
    ) {
        // An open extra page overrides the tab title. For example, CALENDAR opened from HOME shows
        // the calendar's title.
        val headerTitle = extraPage?.title ?: selectedTab.title
        // Back clears only the extra page and leaves selectedTab untouched, so the user returns to
        // the tab they came from.
        L5bAppHeader(
            headerTitle = headerTitle,
            headerSubtitle = headerSubtitle,
            accountLabel = accountLabel,
            isDark = darkTheme,
            isLoading = state.loading,
            showBack = extraPage != null,
            onBack = { extraPageState.value = null },
            onToggleTheme = onToggleTheme,
            onShowAccounts = { showAccountsState.value = true },
            onRefresh = { viewModel.refresh() },
        )

        // The inline error is hidden while an extra page is open. Its retry action triggers the
        // same refresh as the header.
        state.error?.let { error ->
            if (extraPage == null) {
                InlineError(error) { viewModel.refresh() }
            }
        }

        // Weight 1 gives the body whatever height the header and error leave.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The first matching branch wins. A first load with no dashboard shows the spinner
            // even if an extra page is set, and extra pages take precedence over every tab.
            when {
                // First load with no dashboard yet: show a centered spinner
                state.loading && state.dashboard == null -> Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        color = palette.accent,
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text("正在同步账户数据", color = palette.textMuted)
                }
                extraPage == L5bExtraPage.HISTORY -> HistoryScreen(state, viewModel)
                extraPage == L5bExtraPage.CALENDAR -> CalendarScreen(state, viewModel)
                // Only the acknowledge action is passed down, not the whole view model.
                extraPage == L5bExtraPage.ALERTS -> AlertsScreen(state, viewModel::acknowledgeAlert)
                extraPage == L5bExtraPage.LOGS -> LogsScreen(state)
                extraPage == L5bExtraPage.UPDATES -> UpdatesScreen(state)
                extraPage == L5bExtraPage.GUIDE -> GuideScreen()
                extraPage == L5bExtraPage.SETTINGS -> ConfigSettingsScreen(state, viewModel)
                extraPage == L5bExtraPage.API_KEY -> ApiKeySettingsScreen(state, viewModel)
                extraPage == L5bExtraPage.PUSH -> PushSettingsScreen(state, viewModel)
                // Home's shortcuts either switch to the positions tab or open an extra page. In
                // the second case selectedTab stays HOME, so back returns here.
                selectedTab == L5bTab.HOME -> HomeTerminalScreen(
                    state = state,
                    accountLabel = accountLabel,
                    onShowPositions = { selectedTabState.value = L5bTab.POSITIONS },
                    onShowHistory = { extraPageState.value = L5bExtraPage.HISTORY },
                    onShowCalendar = { extraPageState.value = L5bExtraPage.CALENDAR },
                    onShowAlerts = { extraPageState.value = L5bExtraPage.ALERTS },
                )

                selectedTab == L5bTab.POSITIONS -> PositionsScreen(state, viewModel)
                selectedTab == L5bTab.ANALYTICS -> AnalyticsScreen(
                    state = state,
                    viewModel = viewModel,
                    onShowHistory = { extraPageState.value = L5bExtraPage.HISTORY },
                )
                // Any tab not matched by an earlier branch falls through to the profile screen.
                // Its onNavigate can open any extra page, and its logout passes onLoggedOut to the
                // view model.
                selectedTab == L5bTab.SCANNER -> ScannerScreen(state, viewModel)
                else -> ProfileScreen(
                    state = state,
                    darkTheme = darkTheme,
                    auth = auth,
                    onToggleTheme = onToggleTheme,
                    onOpenLicense = { showLicenseDialogState.value = true },
                    onNavigate = { extraPageState.value = it },
                    onOpenProtectionGuide = onOpenProtectionGuide,
                    onLogout = { viewModel.logout(onLoggedOut) },
                )
            }
        }
    }
}
