/*
 * Suspends until the given drawer state finishes closing.
 */
package com.example.stockit.ui.admin

import androidx.compose.material3.DrawerState

/** 关闭 NavigationDrawer（挂起版本，适用于协程作用域内）。 */
private suspend fun closeNavDrawer(drawerState: DrawerState) {
    drawerState.close()
}
