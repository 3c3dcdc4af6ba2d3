package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.utils.AuthManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chooses between two admin layouts using the maxWidth that BoxWithConstraintsScope supplies, and
 * puts the same AdminWorkspace in both. The selection and the open user are passed as MutableState
 * holders rather than values, so the sidebar, drawer and workspace callbacks can write them
 * directly. Reading selected.value and detailUserId.value here makes this content recompose when
 * any of those callbacks changes them. The refresh callback in each branch hands refreshToken and
 * both holders to reloadAdminData.
 */
@Composable
private fun BoxWithConstraintsScope.L5bAdminAppBoxContent(
        drawerState: DrawerState,
        auth: AuthManager,
        selected: MutableState<AdminModule>,
        detailUserId: MutableState<Int?>,
        viewModel: AdminViewModel,
        onLoggedOut: () -> Unit,
        state: AdminUiState,
        darkTheme: Boolean,
        onToggleTheme: () -> Unit,
        refreshToken: MutableIntState,
        palette: L5bPalette,
        scope: CoroutineScope
) {

                    // The breakpoint is inclusive: a maxWidth of 900dp or 1024dp gets the sidebar
                    // Row, while 899dp or 600dp gets the modal drawer. Because maxWidth is re-read
                    // on each recomposition, a size change that crosses 900dp swaps one layout for
                    // the other.
                    if (maxWidth >= 900.dp) {
                        // ── Tablet / desktop: persistent sidebar ──
                        Row(modifier = Modifier.fillMaxSize()) {
                            // Picking a module also sets detailUserId to null, so a user detail
                            // opened under one module does not stay open after switching to
                            // another. Logout is handed to the view model together with
                            // onLoggedOut, which the view model is given to call itself.
                            AdminSidebar(
                                    selected = selected.value,
                                    displayName = auth.displayName,
                                    onSelect = {
                                        selected.value = it
                                        detailUserId.value = null
                                    },
                                    onLogout = { viewModel.logout(onLoggedOut) }
                            )
                            // weight(1f) gives the workspace whatever width the sidebar leaves.
                            // onMenu is null because this layout has no drawer to open.
                            AdminWorkspace(
                                    module = selected.value,
                                    detailUserId = detailUserId.value,
                                    state = state,
                                    darkTheme = darkTheme,
                                    manager = auth,
                                    model = viewModel,
                                    onMenu = null,
                                    onRefresh = {
                                        reloadAdminData(
                                                viewModel,
                                                refreshToken,
                                                detailUserId,
                                                selected
                                        )
                                    },
                                    onToggleTheme = onToggleTheme,
                                    onBack = { detailUserId.value = null },
                                    onOpenUser = { detailUserId.value = it },
                                    modifier = Modifier.weight(1f)
                            )
                        }
                    } else {
                        // ── Phone: hamburger drawer ──
                        ModalNavigationDrawer(
                                drawerState = drawerState,
                                gesturesEnabled = true,
                                drawerContent = {
                                    AdminDrawerSheetContent(
                                            palette = palette,
                                            auth = auth,
                                            scope = scope,
                                            drawerState = drawerState,
                                            selected = selected,
                                            detailUserId = detailUserId,
                                            viewModel = viewModel,
                                            onLoggedOut = onLoggedOut
                                    )
                                }
                        ) {
                            // In the phone layout, the workspace gets the whole width because no
                            // sidebar shares the space, so it uses fillMaxSize. Its menu button
                            // runs openDrawerSheet inside scope.launch, which moves the drawer
                            // call into a coroutine and out of the click handler. The drawer sheet
                            // gets the selected and detailUserId holders themselves, not their
                            // values, so it can change the selection the same way the sidebar
                            // does. Swipe gestures stay enabled, so the drawer can also be opened
                            // without the button. The onBack, onOpenUser and onRefresh callbacks
                            // match the sidebar layout's, so both layouts behave the same way.
                            AdminWorkspace(
                                    module = selected.value,
                                    detailUserId = detailUserId.value,
                                    state = state,
                                    darkTheme = darkTheme,
                                    manager = auth,
                                    model = viewModel,
                                    onMenu = { scope.launch { openDrawerSheet(drawerState) } },
                                    onRefresh = {
                                        reloadAdminData(
                                                viewModel,
                                                refreshToken,
                                                detailUserId,
                                                selected
                                        )
                                    },
                                    onToggleTheme = onToggleTheme,
                                    onBack = { detailUserId.value = null },
                                    onOpenUser = { detailUserId.value = it },
                                    modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
}
