/*
 * Draws the sort chip for the "market" key on the admin positions list. The chip is selected while
 * sortKeyState holds "market". Clicking it stores that key and reapplies the filters using the
 * shared page, user, symbol and includeAdminState holders.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AdminPositionsMarketSortItem(
    private val viewModel: AdminViewModel,
    private val sortKeyState: MutableState<String>,
    private val pageState: MutableIntState,
    private val userIdState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val includeAdminState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SortChip(
            label = "市值",
            selected = sortKeyState.value == "market",
            onClick = remember(viewModel) {
                {
                    // The key is stored before applyPositionFilters runs, so the call, which gets
                    // the state holder, sees the new key.
                    sortKeyState.value = "market"
                    applyPositionFilters(viewModel, pageState, sortKeyState, userIdState, symbolState, includeAdminState)
                }
            }
        )
    }

}
