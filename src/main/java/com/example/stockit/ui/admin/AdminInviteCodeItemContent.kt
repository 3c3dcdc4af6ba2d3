/*
 * Renders one invite-code card for the item at the given index in a lazy list, and passes it a
 * toggle action and a delete action.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.stockit.data.model.AdminInviteCodeItem

class AdminInviteCodeItemContent(
    private val items: List<AdminInviteCodeItem>,
    private val viewModel: AdminViewModel,
    private val deleting: androidx.compose.runtime.MutableState<AdminInviteCodeItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        // Remembered per item, so recomposition reuses the callbacks until the item or view model
        // changes.
        val onAction = remember(viewModel, item) { ToggleInviteCodeAction(viewModel, item) }
        val onDelete = remember(item) { DeleteInviteCodeAction(item, deleting) }
        AdminInviteCard(item, onAction, onDelete)
    }
}
