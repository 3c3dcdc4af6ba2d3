package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Sort chip selecting profit-descending order for the admin positions list.
 */
internal class AdminPositionsProfitSortItem(
    private val viewModel: AdminViewModel,
    private val sortKeyState: MutableState<String>,
    private val pageState: MutableIntState,
    private val userIdState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val includeAdminState: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Selected only while the sort key is exactly "profit"; other keys leave the chip
        // unselected.
        SortChip(
            label = "盈亏降序",
            selected = adminPositionsScreenLambda10(sortKeyState) == "profit",
            onClick = remember(viewModel) {
                {
                    // The key is written before the apply call so the reload reads the new sort.
                    adminPositionsScreenLambda11(sortKeyState, "profit")
                    adminPositionsScreenApply(viewModel, pageState, sortKeyState, userIdState, symbolState, includeAdminState)
                }
            }
        )
    }

}
