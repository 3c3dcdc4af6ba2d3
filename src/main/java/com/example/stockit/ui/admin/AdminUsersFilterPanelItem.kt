/*
 * Shows the user filter panel as one lazy-list item. The shared keyword, role, page, enabled and
 * create-dialog states go to AdminUsersFilterPanelContent, and its Content runs inside
 * AdminFilterPanel.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AdminUsersFilterPanelItem(
    private val viewModel: AdminViewModel,
    private val keyword: MutableState<String>,
    private val role: MutableState<String?>,
    private val page: MutableIntState,
    private val enabled: MutableState<String?>,
    private val showCreate: MutableState<Boolean>,
) {
    /**
     * itemScope is unused, and each recomposition builds a new content object.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = AdminFilterPanel { with(AdminUsersFilterPanelContent(viewModel, keyword, role, page, enabled, showCreate)) { Content() } }
}
