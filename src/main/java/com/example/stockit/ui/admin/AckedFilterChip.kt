/*
 * Draws the "acked" status chip in a lazy list item; clicking it sets the shared status to "acked"
 * and reloads alerts.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AckedFilterChip(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val selected = status.value == "acked"
        // The lambda is cached per viewModel and reads the holders only when clicked, so changes
        // to their values need no new lambda.
        val onClick = remember(viewModel) {
            {
                status.value = "acked"
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "已确认", selected = selected, onClick = onClick)
    }
}
