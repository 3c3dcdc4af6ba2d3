/*
 * Builds the compact admin navigation drawer, a fixed-width sheet in the palette's surface colour
 * hosting the sidebar. Its close, select and logout callbacks drive the caller's shared drawer,
 * module and detail-user state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.utils.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AdminDrawerSheetContent(
    palette: L5bPalette,
    auth: AuthManager,
    scope: CoroutineScope,
    drawerState: DrawerState,
    selected: MutableState<AdminModule>,
    detailUserId: MutableState<Int?>,
    viewModel: AdminViewModel,
    onLoggedOut: () -> Unit
) {
    ModalDrawerSheet(
        drawerContainerColor = palette.surface,
        modifier = Modifier.width(294.dp)
    ) {
        // Choosing a module also clears detailUserId so no user detail carries over. Each action
        // closes the drawer in a scope coroutine, and logout starts the close before the view
        // model logs out.
        AdminSidebarContent(
            module = selected.value,
            displayName = auth.displayName,
            compact = true,
            onClose = { scope.launch { drawerState.close() } },
            onSelect = {
                selected.value = it
                detailUserId.value = null
                scope.launch { drawerState.close() }
            },
            onLogout = {
                scope.launch { drawerState.close() }
                viewModel.logout(onLoggedOut)
            }
        )
    }
}
