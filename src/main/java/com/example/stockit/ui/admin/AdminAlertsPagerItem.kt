/*
 * Draws the alert list's pager row, reading the current page from shared state and, on a page
 * change, calling loadAlerts with the view model, the page, status and level states, and the new
 * page.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AdminAlertsPagerItem(
    private val pages: Int,
    private val viewModel: AdminViewModel,
    private val pageState: MutableIntState,
    private val statusState: MutableState<String>,
    private val levelState: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val page = pageState.intValue
        // Remembered per view model, so the callback keeps its identity across recompositions.
        val onPageChange: (Int) -> Unit = remember(viewModel) {
            { newPage: Int ->
                loadAlerts(viewModel, pageState, statusState, levelState, newPage)
            }
        }
        AdminPager(page = page, pages = pages, onPageChange = onPageChange)
    }
}
