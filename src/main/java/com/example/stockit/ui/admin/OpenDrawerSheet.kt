/*
 * Opens the drawer and suspends until done, so call it from a coroutine.
 */
package com.example.stockit.ui.admin

import androidx.compose.material3.DrawerState

internal suspend fun openDrawerSheet(
    drawerState: DrawerState
) {
    drawerState.open()
}
