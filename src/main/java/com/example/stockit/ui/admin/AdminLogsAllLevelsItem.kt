package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** All-levels chip. */
internal class AdminLogsAllLevelsItem(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>, private val page: MutableIntState,
    private val userId: MutableState<String>, private val action: MutableState<String?>,
    private val symbol: MutableState<String>, private val keyword: MutableState<String>,
) {
    /**
     * Clearing the level to null makes every chip's comparison false except this one, which is how
     * "all" is shown selected.
     */
    @Composable operator fun invoke(scope: LazyItemScope) {
        // The level is written before the reload so that loadAdminLogs reads the new value
        // rather than the previous selection.
        SortChip("全部级别", level.value == null) { level.value = null; loadAdminLogs(viewModel, page, userId, action, level, symbol, keyword) }
    }
}
