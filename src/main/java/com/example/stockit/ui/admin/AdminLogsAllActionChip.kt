/*
 * Renders the chip that removes the action filter from the admin logs. A null action state means
 * no action filter is applied, and the chip is highlighted only in that case. A click clears the
 * state and reloads with the caller's shared filter states.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AdminLogsAllActionChip(
    private val viewModel: AdminViewModel,
    private val actionState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableIntState,
    private val userIdState: androidx.compose.runtime.MutableState<String>,
    private val levelState: androidx.compose.runtime.MutableState<String?>,
    private val symbolState: androidx.compose.runtime.MutableState<String>,
    private val keywordState: androidx.compose.runtime.MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The chip is highlighted only while no specific action is chosen.
        val selected = actionState.value == null
        // Clears the action filter and reloads the logs
        val onClick = remember(viewModel) {
            {
                // This is cleared before the reload, so loadAdminLogs sees no action filter.
                actionState.value = null
                loadAdminLogs(viewModel, pageState, userIdState, actionState, levelState, symbolState, keywordState)
            }
        }
        SortChip("全部动作", selected, onClick)
    }
}
