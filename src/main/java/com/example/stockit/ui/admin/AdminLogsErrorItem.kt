/*
 * Renders the chip that filters admin logs to the "error" level. It is highlighted while the
 * shared level state equals "error", and clicking it sets that state and reloads the logs.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Error chip. */
internal class AdminLogsErrorItem(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>, private val page: MutableIntState,
    private val userId: MutableState<String>, private val action: MutableState<String?>,
    private val symbol: MutableState<String>, private val keyword: MutableState<String>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // Only the level changes here, while action, user id, symbol and keyword keep their values
        // and go to loadAdminLogs unchanged.
        SortChip("错误", level.value == "error") { level.value = "error"; loadAdminLogs(viewModel, page, userId, action, level, symbol, keyword) }
    }
}
