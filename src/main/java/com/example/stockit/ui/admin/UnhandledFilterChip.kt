/*
 * Draws the "unhandled" status chip, highlighted while the shared status equals "unhandled";
 * clicking it sets that status, then reloads alerts using the shared page and level.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class UnhandledFilterChip(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val selected = status.value == "unhandled"
        val onClick = remember(viewModel) {
            {
                // The status is written before loadAlerts runs, so loadAlerts receives holders
                // that already carry the new filter.
                status.value = "unhandled"
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "未处理", selected = selected, onClick = onClick)
    }
}
