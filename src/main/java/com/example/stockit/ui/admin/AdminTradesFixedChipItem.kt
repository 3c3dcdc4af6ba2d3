/*
 * Draws one reason chip that is selected while the shared reason state equals "fixed"; a click
 * writes "fixed" and reloads trades from all the shared filter states held by the caller.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class AdminTradesFixedChipItem(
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
            label = "固定止盈",
            selected = reasonState.value == "fixed",
            onClick = {
                reasonState.value = "fixed"
                loadAdminTrades(viewModel, pageState, userIdState, symbolState, sideState, reasonState, dateFromState, dateToState)
            },
        )
    }
}
