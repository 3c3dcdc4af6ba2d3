/*
 * Draws the chip that clears the level filter and is selected while the shared level is null;
 * clicking it nulls the level and reloads alerts, keeping the current status and the shared page.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AllLevelFilterChip(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>,
    private val page: MutableIntState,
    private val status: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A null level means no level filter
        val selected = level.value == null
        // Keyed only on viewModel because the holders are read at click time, not captured as
        // values.
        val onClick = remember(viewModel) {
            {
                level.value = null
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "全部级别", selected = selected, onClick = onClick)
    }
}
