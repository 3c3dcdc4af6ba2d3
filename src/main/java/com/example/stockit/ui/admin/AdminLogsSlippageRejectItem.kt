/*
 * Renders the chip that filters admin logs by the "slippage_reject" action. Unlike the level
 * chips, it writes the action state, so it combines with whichever level is selected.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Slippage-reject chip. */
internal class AdminLogsSlippageRejectItem(
    private val viewModel: AdminViewModel,
    private val action: MutableState<String?>, private val page: MutableIntState,
    private val userId: MutableState<String>, private val level: MutableState<String?>,
    private val symbol: MutableState<String>, private val keyword: MutableState<String>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // Clicking it while it is selected assigns the same value again and reloads, so this chip
        // never clears the action filter.
        SortChip("滑点拦截", action.value == "slippage_reject") { action.value = "slippage_reject"; loadAdminLogs(viewModel, page, userId, action, level, symbol, keyword) }
    }
}
