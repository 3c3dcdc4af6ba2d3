package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.ClosedPosition

internal class AnalyticsClosedPositionItem(
    private val items: List<ClosedPosition>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid index into items; an out-of-range index throws.
        val position = items[index]
        ClosedPositionRow(position)
    }
}
