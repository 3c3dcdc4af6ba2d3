package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Info chip. */
internal class AdminLogsInfoItem(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>, private val page: MutableIntState,
    private val userId: MutableState<String>, private val action: MutableState<String?>,
    private val symbol: MutableState<String>, private val keyword: MutableState<String>,
) {
    /**
     * The chip is selected only while level holds exactly "info"; a null level means all levels
     * instead.
     */
    @Composable operator fun invoke(scope: LazyItemScope) {
        // The level is updated before the reload so that loadAdminLogs reads "info" from the
        // shared state.
        SortChip("信息", level.value == "info") { level.value = "info"; loadAdminLogs(viewModel, page, userId, action, level, symbol, keyword) }
    }
}
