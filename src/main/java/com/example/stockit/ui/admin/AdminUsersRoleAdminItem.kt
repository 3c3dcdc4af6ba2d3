/*
 * Builds a lazy-list item that holds a chip to filter users to the main admin role and reload
 * them. The chip's selection is read from role, so it follows that shared state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("FunctionNaming")
internal fun AdminUsersRoleAdminItem(
    viewModel: AdminViewModel,
    role: MutableState<String?>,
    page: MutableIntState,
    keyword: MutableState<String>,
    enabled: MutableState<String?>,
): @Composable LazyItemScope.() -> Unit =
    {
        SortChip(
            label = "主管理员",
            selected = role.value == "admin",
            onClick =
                remember(viewModel) {
                    {
                        // Role is updated before loadUsers is called with it, so the call receives
                        // the new value.
                        role.value = "admin"
                        loadUsers(viewModel, page, keyword, role, enabled)
                    }
                },
        )
    }
