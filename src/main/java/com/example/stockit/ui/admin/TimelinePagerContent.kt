/*
 * Renders the timeline pager with the current page and the page count. Choosing a page loads the
 * timeline for it through the view model, using the shared category and page state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TimelinePagerContent(
    private val pages: Int,
    private val viewModel: AdminViewModel,
    private val page: MutableIntState,
    private val category: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val currentPage = page.intValue
        // Remembered per viewModel, so the page-change lambda is reused across recompositions.
        val onPageChange = remember(viewModel) {
            { nextPage: Int -> loadTimeline(viewModel, category, page, nextPage) }
        }
        AdminPager(currentPage, pages, onPageChange)
    }
}
