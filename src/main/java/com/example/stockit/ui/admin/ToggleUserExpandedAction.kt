/*
 * Expands or collapses a user's row by adding or removing the user's id in the shared expanded
 * set.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminUserItem

internal class ToggleUserExpandedAction(private val user: AdminUserItem, private val state: AdminUiState, private val viewModel: AdminViewModel, private val expanded: MutableState<Set<Int>>) : () -> Unit {
    override fun invoke() {
        val nextExpanded = !expanded.value.contains(user.id)
        expanded.value = if (nextExpanded) expanded.value + user.id else expanded.value - user.id
        // Sub-accounts load only on expand, and only if state has none cached under that id.
        if (nextExpanded && !state.subAccounts.containsKey(user.id)) viewModel.loadSubAccounts(user.id)
    }
}
