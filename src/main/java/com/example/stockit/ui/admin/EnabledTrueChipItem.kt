/*
 * Draws the chip that limits the list to enabled accounts by setting enabled to "true" and
 * reloading.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class EnabledTrueChipItem(
    private val viewModel: AdminViewModel,
    private val enabled: MutableState<String?>,
    private val page: MutableIntState,
    private val keyword: MutableState<String>,
    private val role: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.Content() {
        // When enabled is null, meaning no status filter, neither status chip is highlighted.
        val selected = enabled.value == "true"
        val onClick = remember(viewModel) {
            {
                enabled.value = "true"
                // Clicking an already selected chip sets the same value and reloads again; it
                // never clears the filter.
                loadUsers(viewModel, page, keyword, role, enabled)
            }
        }
        SortChip("已启用", selected, onClick)
    }
}
