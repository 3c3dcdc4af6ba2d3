/*
 * Draws the chip that filters the list to ordinary users by setting role to "user" and reloading
 * with the other filters.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class RoleUserChipItem(
    private val viewModel: AdminViewModel,
    private val role: MutableState<String?>,
    private val page: MutableIntState,
    private val keyword: MutableState<String>,
    private val enabled: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.Content() {
        val selected = role.value == "user"
        // The remembered lambda reads keyword and enabled through their state holders, so each
        // click uses their latest values.
        val onClick = remember(viewModel) {
            {
                role.value = "user"
                loadUsers(viewModel, page, keyword, role, enabled)
            }
        }
        SortChip("普通用户", selected, onClick)
    }
}
