/*
 * Switch handler that passes its user's id and the new enabled value to the view model's
 * setUserEnabled.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserItem

internal class SetUserEnabledAction(private val viewModel: AdminViewModel, private val user: AdminUserItem) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = viewModel.setUserEnabled(user.id, enabled)
}
