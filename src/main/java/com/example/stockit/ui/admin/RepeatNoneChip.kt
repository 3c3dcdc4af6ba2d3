/*
 * Shows a chip for the send-once mode by writing "none" into the shared repeatType state, which
 * also drives its selected look.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RepeatNoneChip(
    private val repeatType: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Compared with the daily chip's check, at most one chip is selected, and a value other
        // than "none" or "daily" leaves both unselected.
        val selected = repeatType.value == "none"
        val onClick = remember { { repeatType.value = "none" } }

        SortChip(
            label = "仅发送一次",
            selected = selected,
            onClick = onClick
        )
    }
}
