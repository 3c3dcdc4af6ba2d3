/*
 * Builds a lazy-list item with a chip that clears the role filter and reloads users. The chip
 * shows as selected whenever role holds null.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("FunctionNaming")
internal fun AdminUsersRoleAllItem(
    viewModel: AdminViewModel,
    role: MutableState<String?>,
    page: MutableIntState,
    keyword: MutableState<String>,
    enabled: MutableState<String?>,
): @Composable LazyItemScope.() -> Unit =
    {
        SortChip(
            label = "全部角色",
            selected = role.value == null,
            onClick =
                remember(viewModel) {
                    {
                        // Null stands for no role filter. It is set before loadUsers is called
                        // with role, so the reload gets the cleared value.
                        role.value = null
                        loadUsers(viewModel, page, keyword, role, enabled)
                    }
                },
        )
    }
