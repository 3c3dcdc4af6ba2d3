package com.example.stockit.ui.admin

/**
 * Forwards the switch value with the captured user's id to the view model.
 */
internal class SetUserEnabledAction(private val viewModel: AdminViewModel, private val user: com.example.stockit.data.model.AdminUserItem) : kotlin.Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(enabled: kotlin.Boolean) = viewModel.setUserEnabled(user.id, enabled)
}
