/*
 * Draws the pager for the admin log list and reloads logs when the page changes. Each page change
 * calls loadAdminLogs with the requested page and the shared filter states. It passes the state
 * holders themselves rather than their values, so the reload can read the user, action, level,
 * symbol and keyword that are set when it runs.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AdminLogsPagerItem(
    private val pages: Int,
    private val viewModel: AdminViewModel,
    private val pageState: MutableIntState,
    private val userIdState: MutableState<String>,
    private val actionState: MutableState<String?>,
    private val levelState: MutableState<String?>,
    private val symbolState: MutableState<String>,
    private val keywordState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember keyed on viewModel keeps one callback instance across recompositions and
        // rebuilds it only when viewModel changes.
        val onLoad = remember(viewModel) {
            { page: Int ->
                loadAdminLogs(
                    viewModel = viewModel,
                    pageState = pageState,
                    userIdState = userIdState,
                    actionState = actionState,
                    levelState = levelState,
                    symbolState = symbolState,
                    keywordState = keywordState,
                    page = page
                )
            }
        }
        // Reading pageState.intValue here makes the pager recompose when the page changes.
        AdminPager(
            page = pageState.intValue,
            pages = pages,
            onPageChange = onLoad
        )
    }

}
