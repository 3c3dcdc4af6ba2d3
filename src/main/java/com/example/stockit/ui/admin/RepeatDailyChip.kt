/*
 * Shows a chip for the daily repeat mode: clicking writes "daily" into the shared repeatType
 * state, and that same state decides whether the chip looks selected.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RepeatDailyChip(
    private val repeatType: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val selected = repeatType.value == "daily"
        // Remembered with no keys, so SortChip gets the same lambda on every recomposition.
        val onClick = remember { { repeatType.value = "daily" } }

        SortChip(
            label = "每天循环",
            selected = selected,
            onClick = onClick
        )
    }
}
