/*
 * Draws one chip that removes the reason filter from the admin trade list. invoke bases the chip's
 * selected look on reasonState being null. On click it sets that state to null and passes all
 * eight filter and paging states to loadAdminTrades.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AdminTradesReasonAllChip(
    private val viewModel: AdminViewModel,
    private val reasonState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableIntState,
    private val userIdState: androidx.compose.runtime.MutableState<String>,
    private val symbolState: androidx.compose.runtime.MutableState<String>,
    private val sideState: androidx.compose.runtime.MutableState<String?>,
    private val dateFromState: androidx.compose.runtime.MutableState<String>,
    private val dateToState: androidx.compose.runtime.MutableState<String>,
) {
    /**
     * The LazyItemScope argument is unused, so the chip looks the same in any list slot.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Clears the reason filter and reloads the trades.
        val selected = reasonState.value == null
        // Cached while viewModel stays the same; the lambda reads the MutableState objects only
        // when clicked, so it uses their values at that moment.
        val onClick = remember(viewModel) {
            {
                // Assigned before loadAdminTrades runs, so the state handed to it already holds
                // null.
                reasonState.value = null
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
            label = "\u5168\u90e8\u539f\u56e0",
            selected = selected,
            onClick = onClick,
        )
    }
}
