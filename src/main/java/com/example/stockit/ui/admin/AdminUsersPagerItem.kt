/*
 * Shows the user list pager as a lazy-list item. Picking a page calls loadUsers with the shared
 * page, keyword, role and enabled states.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The callback is keyed only on viewModel, so it keeps the state holders captured at first
 * composition. New holders passed later have no effect until viewModel changes.
 */
internal class AdminUsersPagerItem(private val pages: Int, private val viewModel: AdminViewModel, private val page: MutableIntState, private val keyword: MutableState<String>, private val role: MutableState<String?>, private val enabled: MutableState<String?>) {
    // The page callback is remembered per view model.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = AdminPager(page.intValue, pages, remember(viewModel) { { nextPage: Int -> loadUsers(viewModel, page, keyword, role, enabled, nextPage) } })
}
