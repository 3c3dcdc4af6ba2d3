/*
 * Click handler that asks the view model to reset the password of its user, looked up by id.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserItem

internal class ResetUserPasswordAction(private val viewModel: AdminViewModel, private val user: AdminUserItem) : () -> Unit {
    override fun invoke() = viewModel.resetUserPassword(user.id)
}
