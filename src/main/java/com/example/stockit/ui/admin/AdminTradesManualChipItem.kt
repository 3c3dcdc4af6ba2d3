/*
 * Draws one reason chip that is selected while the shared reason state equals "manual"; a click
 * writes "manual" and then reloads trades from every shared filter state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class AdminTradesManualChipItem(
    private val viewModel: AdminViewModel,
    private val reasonState: MutableState<String?>,
    private val pageState: MutableIntState,
    private val userIdState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val sideState: MutableState<String?>,
    private val dateFromState: MutableState<String>,
    private val dateToState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SortChip(
            label = "手动平仓",
            selected = reasonState.value == "manual",
            onClick = {
                reasonState.value = "manual"
                loadAdminTrades(viewModel, pageState, userIdState, symbolState, sideState, reasonState, dateFromState, dateToState)
            },
        )
    }
}
