package com.example.stockit.ui.admin

/**
 * Holds the shared filter, paging and create-dialog states so the filter panel item edits the same
 * values the pager reads.
 */
internal class AdminUsersFilterPanelItem(
    private val viewModel: AdminViewModel,
    private val keyword: androidx.compose.runtime.MutableState<String>,
    private val role: androidx.compose.runtime.MutableState<String?>,
    private val page: androidx.compose.runtime.MutableIntState,
    private val enabled: androidx.compose.runtime.MutableState<String?>,
    private val showCreate: androidx.compose.runtime.MutableState<Boolean>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope) = AdminFilterPanel { with(AdminUsersFilterPanelContent(viewModel, keyword, role, page, enabled, showCreate)) { Content() } }
}
