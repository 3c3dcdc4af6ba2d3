package com.example.stockit.ui.admin

/**
 * Asks the view model to reset this user's password by id.
 */
internal class ResetUserPasswordAction(private val viewModel: AdminViewModel, private val user: com.example.stockit.data.model.AdminUserItem) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() = viewModel.resetUserPassword(user.id)
}
