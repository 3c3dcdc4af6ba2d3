/*
 * Renders the log-filter chip for the "manual_close" action. It is highlighted while the shared
 * action state equals "manual_close". A click writes that value and reloads the logs with every
 * filter state the caller owns.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AdminLogsManualCloseActionChip(
    private val viewModel: AdminViewModel,
    private val actionState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableIntState,
    private val userIdState: androidx.compose.runtime.MutableState<String>,
    private val levelState: androidx.compose.runtime.MutableState<String?>,
    private val symbolState: androidx.compose.runtime.MutableState<String>,
    private val keywordState: androidx.compose.runtime.MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The match is an exact string comparison, so the value must stay "manual_close" here and
        // in the click handler.
        val selected = actionState.value == "manual_close"
        // Filters by the manual close action and reloads the logs
        val onClick = remember(viewModel) {
            {
                // This is set before the reload, so the state handed to loadAdminLogs already
                // holds "manual_close".
                actionState.value = "manual_close"
                loadAdminLogs(viewModel, pageState, userIdState, actionState, levelState, symbolState, keywordState)
            }
        }
        SortChip("手动平仓", selected, onClick)
    }
}
