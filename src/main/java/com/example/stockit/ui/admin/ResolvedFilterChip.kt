/*
 * Draws the "resolved" status chip, selected while the shared status equals "resolved"; clicking
 * it writes that status and reloads alerts with the shared page and level holders.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ResolvedFilterChip(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val selected = status.value == "resolved"
        // The click reads the holder values when it fires, so keying the cache on viewModel alone
        // is enough.
        val onClick = remember(viewModel) {
            {
                status.value = "resolved"
                loadAlerts(viewModel, page, status, level)
            }
        }
        SortChip(label = "已解决", selected = selected, onClick = onClick)
    }
}
