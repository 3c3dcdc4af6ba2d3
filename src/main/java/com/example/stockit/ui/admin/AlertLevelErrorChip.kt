/*
 * Draws the error level chip, shown as selected only while the shared level equals "error", so a
 * null or other level leaves it unselected. A click stores "error" before calling loadAlerts, so
 * that call receives the updated level state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AlertLevelErrorChip(
    private val viewModel: AdminViewModel,
    private val level: MutableState<String?>,
    private val page: MutableIntState,
    private val status: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val selected = level.value == "error"
        val onClick = {
            level.value = "error"
            loadAlerts(viewModel, page, status, level)
        }
        SortChip("错误", selected, onClick)
    }
}
