/*
 * Renders the log-filter chip for the "buy" action. It is highlighted while the shared action
 * state equals "buy". A click writes that value and reloads the logs with every filter state the
 * caller owns.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AdminLogsBuyActionChip(
    private val viewModel: AdminViewModel,
    private val actionState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableIntState,
    private val userIdState: androidx.compose.runtime.MutableState<String>,
    private val levelState: androidx.compose.runtime.MutableState<String?>,
    private val symbolState: androidx.compose.runtime.MutableState<String>,
    private val keywordState: androidx.compose.runtime.MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the state here makes the chip recompose when another chip changes the action.
        val selected = actionState.value == "buy"
        // Filters by the buy action and reloads the logs
        val onClick = remember(viewModel) {
            {
                // This is set before the reload, so the state handed to loadAdminLogs already
                // holds "buy".
                actionState.value = "buy"
                loadAdminLogs(viewModel, pageState, userIdState, actionState, levelState, symbolState, keywordState)
            }
        }
        SortChip("自动买入", selected, onClick)
    }
}
