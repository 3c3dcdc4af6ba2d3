/*
 * Renders the pager for the position list. A page change reruns applyPositionFilters with the
 * sort, user, symbol and admin filters plus the chosen page. The filters are shared mutable
 * states, so each request uses whatever values they hold at the moment of the change.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PositionsPager(
    private val pages: Int,
    private val viewModel: AdminViewModel,
    private val page: MutableIntState,
    private val sortKey: MutableState<String>,
    private val userId: MutableState<String>,
    private val symbol: MutableState<String>,
    private val includeAdmin: MutableState<Boolean>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        val currentPage = page.intValue
        // Keyed only on viewModel. The lambda reads the state holders when it runs, so remembering
        // it does not freeze the filter values.
        val onPageChange = remember(viewModel) {
            { nextPage: Int ->
                applyPositionFilters(
                    viewModel = viewModel,
                    page = page,
                    sortKey = sortKey,
                    userId = userId,
                    symbol = symbol,
                    includeAdmin = includeAdmin,
                    targetPage = nextPage,
                )
            }
        }
        AdminPager(page = currentPage, pages = pages, onPageChange = onPageChange)
    }
}
