/*
 * Draws the warning level chip, shown as selected only while the shared level equals "warning", so
 * a null or other level leaves it unselected. A click stores "warning" before calling loadAlerts,
 * so that call receives the updated level state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AlertLevelWarningChip(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>,
    private val page: MutableIntState,
    private val status: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val selected = level.value == "warning"
        val onClick = {
            level.value = "warning"
            loadAlerts(viewModel, page, status, level)
        }
        SortChip("警告", selected, onClick)
    }
}
