/*
 * Renders the chip that filters admin logs to the "warning" level, highlighted while the shared
 * level state equals "warning".
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Warning chip. */
internal class AdminLogsWarningItem(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>, private val page: MutableIntState,
    private val userId: MutableState<String>, private val action: MutableState<String?>,
    private val symbol: MutableState<String>, private val keyword: MutableState<String>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // All level chips share one state, so this write replaces any other level choice. The
        // action and text filters stay as they are and are sent along.
        SortChip("警告", level.value == "warning") { level.value = "warning"; loadAdminLogs(viewModel, page, userId, action, level, symbol, keyword) }
    }
}
