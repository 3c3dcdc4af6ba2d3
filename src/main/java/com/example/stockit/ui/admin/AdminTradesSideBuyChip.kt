/*
 * Draws one chip that limits the admin trade list to the "buy" side. invoke shows the chip as
 * selected when sideState equals "buy". On click it stores that value and passes all eight filter
 * and paging states to loadAdminTrades.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AdminTradesSideBuyChip(
    private val viewModel: AdminViewModel,
    private val sideState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableIntState,
    private val userIdState: androidx.compose.runtime.MutableState<String>,
    private val symbolState: androidx.compose.runtime.MutableState<String>,
    private val reasonState: androidx.compose.runtime.MutableState<String?>,
    private val dateFromState: androidx.compose.runtime.MutableState<String>,
    private val dateToState: androidx.compose.runtime.MutableState<String>,
) {
    /**
     * The LazyItemScope argument is unused, so the chip looks the same in any list slot.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Filters the trades to buys and reloads them.
        val selected = sideState.value == "buy"
        // Cached while viewModel stays the same; the lambda touches the MutableState objects only
        // when clicked, so it uses their values at that moment.
        val onClick = remember(viewModel) {
            {
                // Stored before loadAdminTrades runs, so the state handed to it already holds
                // "buy".
                sideState.value = "buy"
                loadAdminTrades(
                    viewModel,
                    pageState,
                    userIdState,
                    symbolState,
                    sideState,
                    reasonState,
                    dateFromState,
                    dateToState,
                )
            }
        }
        SortChip(
            label = "\u4e70\u5165",
            selected = selected,
            onClick = onClick,
        )
    }
}
