/*
 * Draws the chip that filters users to disabled accounts; it is highlighted while enabled holds
 * "false" and reloads the list when clicked.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class EnabledFalseChipItem(
    private val viewModel: AdminViewModel,
    private val enabled: MutableState<String?>,
    private val page: MutableIntState,
    private val keyword: MutableState<String>,
    private val role: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.Content() {
        val selected = enabled.value == "false"
        // The lambda holds the state objects, not their values, so loadUsers gets the keyword and
        // role current at click time.
        val onClick = remember(viewModel) {
            {
                enabled.value = "false"
                loadUsers(viewModel, page, keyword, role, enabled)
            }
        }
        SortChip("已停用", selected, onClick)
    }
}
