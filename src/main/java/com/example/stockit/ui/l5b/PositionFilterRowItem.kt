/*
 * Renders one full-width row of three PositionFilter chips, spaced 8dp apart and vertically
 * centred, all sharing the same MutableState. Each chip gets the current filter.value and a
 * callback that replaces it with the chip's own value.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 持仓列表顶部的筛选行：全部 / 盈利 / 亏损，选中后写回 [filter]。
 */
internal class PositionFilterRowItem(
    private val filter: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading filter.value during composition subscribes this row to the state, so a write
            // from any chip recomposes all three chips.
            PositionFilter("\u5168\u90e8", "all", filter.value, { filter.value = it })
            PositionFilter("\u76c8\u5229", "profit", filter.value, { filter.value = it })
            PositionFilter("\u4e8f\u635f", "loss", filter.value, { filter.value = it })
        }
    }
}
