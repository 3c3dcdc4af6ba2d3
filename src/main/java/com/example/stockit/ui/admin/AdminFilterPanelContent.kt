package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

internal class AdminFilterPanelContent(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Status chips sit in the first row and level chips in the second, each spaced 7 dp apart
        // and scrolling horizontally when they overflow.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item { AlertStatusChipOne(viewModel, status, page, level) }
            item { AlertStatusChipTwo(viewModel, status, page, level) }
            item { AlertStatusChipThree(viewModel, status, page, level) }
            item { AlertStatusChipFour(viewModel, status, page, level) }
        }
        // The level chips take their arguments in a different order (level before status) than the
        // status chips; swapping them here would silently cross the two filters, since both are
        // MutableState<String>.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item { AlertLevelChipOne(viewModel, level, page, status) }
            item { AlertLevelChipTwo(viewModel, level, page, status) }
            item { with(AlertLevelErrorChip(viewModel, level, page, status)) { Content() } }
            item { with(AlertLevelWarningChip(viewModel, level, page, status)) { Content() } }
        }
    }
}
