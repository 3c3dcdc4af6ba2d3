package com.example.stockit.ui.admin

/**
 * Shows the pager for the current page and reloads users with the current filters on page change.
 */
internal class AdminUsersPagerItem(private val pages: kotlin.Int, private val viewModel: AdminViewModel, private val page: androidx.compose.runtime.MutableIntState, private val keyword: androidx.compose.runtime.MutableState<String>, private val role: androidx.compose.runtime.MutableState<String?>, private val enabled: androidx.compose.runtime.MutableState<String?>) {
    // The page callback is remembered per view model.
    @androidx.compose.runtime.Composable
    operator fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope) = AdminPager(page.intValue, pages, androidx.compose.runtime.remember(viewModel) { { nextPage: kotlin.Int -> loadUsers(viewModel, page, keyword, role, enabled, nextPage) } })
}
