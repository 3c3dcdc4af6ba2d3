/*
 * Click handler that asks the view model to flip the item's enabled flag, identified by its code.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminInviteCodeItem

internal class ToggleInviteCodeAction(
    private val viewModel: AdminViewModel,
    private val item: AdminInviteCodeItem
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleInviteCode(item.code, !item.enabled)
    }
}
