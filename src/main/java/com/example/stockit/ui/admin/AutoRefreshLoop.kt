/*
 * Refreshes the selected admin module at once, then again after each interval, until the coroutine
 * is cancelled.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun autoRefreshLoop(
    viewModel: AdminViewModel,
    detailUserId: MutableState<Int?>,
    selected: MutableState<AdminModule>,
) {
    // No refresh runs while a user detail is open.
    if (detailUserId.value != null) return
    val interval = selected.value.autoRefreshIntervalMillis() ?: return
    viewModel.refreshModule(selected.value, true)
    while (true) {
        // selected.value is read again on each pass, so a module switch refreshes the new module
        // at the old interval.
        delay(interval)
        viewModel.refreshModule(selected.value, true)
    }
}
