/*
 * Lays out the alert list filters as two horizontal chip rows, one for status and one for level.
 * Every chip receives the same view model and the same status, page and level state holders, so a
 * click on any chip changes state that the other chips read when they recompose.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

internal class AdminAlertsFilterPanelContent(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Content() {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // Status chips are drawn through invoke(), while the error and warning level chips
            // below are drawn through Content(). Both run inside the LazyItemScope that each item
            // block supplies.
            item { with(AllStatusFilterChip(viewModel, status, page, level)) { invoke() } }
            item { with(UnhandledFilterChip(viewModel, status, page, level)) { invoke() } }
            item { with(AckedFilterChip(viewModel, status, page, level)) { invoke() } }
            item { with(ResolvedFilterChip(viewModel, status, page, level)) { invoke() } }
        }
        // The level chips take their arguments in a different order (level before status) than the
        // status chips.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item { with(AllLevelFilterChip(viewModel, level, page, status)) { invoke() } }
            item { with(CriticalLevelFilterChip(viewModel, level, page, status)) { invoke() } }
            item { with(AlertLevelErrorChip(viewModel, level, page, status)) { Content() } }
            item { with(AlertLevelWarningChip(viewModel, level, page, status)) { Content() } }
        }
    }
}
