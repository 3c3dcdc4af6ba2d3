package com.example.stockit.ui.admin

/**
 * Passes only the user id, not the whole item, to the detail callback.
 */
internal class OpenUserDetailAction(private val onOpenDetail: (kotlin.Int) -> kotlin.Unit, private val user: com.example.stockit.data.model.AdminUserItem) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() = onOpenDetail(user.id)
}
