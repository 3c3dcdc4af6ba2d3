/*
 * Draws the "critical" level chip, selected while the shared level equals "critical"; clicking it
 * sets that level and reloads alerts, keeping the current status filter.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CriticalLevelFilterChip(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>,
    private val page: MutableIntState,
    private val status: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val selected = level.value == "critical"
        val onClick = remember(viewModel) {
            {
                // Only the level changes here, and the status holder keeps its value, so
                // loadAlerts gets both filters together.
                level.value = "critical"
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "严重", selected = selected, onClick = onClick)
    }
}
