/*
 * Draws the chip that drops the status filter; clicking it clears the shared status and reloads
 * alerts with the current level and page.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AllStatusFilterChip(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A blank status means no status filter
        val selected = status.value.isBlank()
        val onClick = remember(viewModel) {
            {
                // Writing "" makes isBlank() true, so this chip shows as selected after the click;
                // a whitespace-only status selects it too.
                status.value = ""
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "全部", selected = selected, onClick = onClick)
    }
}
