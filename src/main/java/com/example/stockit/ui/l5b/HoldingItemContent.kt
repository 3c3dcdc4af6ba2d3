package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.stockit.data.model.Holding

/**
 * 持仓列表的单项内容：显示 [HoldingLedgerRow]，点击时把该持仓记为选中。
 */
internal class HoldingItemContent(private val items: List<Holding>, private val selected: MutableState<Holding?>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val holding = items[index]
        // The click stores the holding captured at composition, not a fresh lookup of items[index].
        HoldingLedgerRow(holding) { selected.value = holding }
    }
}
