package com.example.stockit.ui.admin

/**
 * Stores this user as pending deletion; deletion itself waits for confirmation.
 */
internal class DeleteUserAction(
    private val user: com.example.stockit.data.model.AdminUserItem,
    private val deleting: androidx.compose.runtime.MutableState<com.example.stockit.data.model.AdminUserItem?>,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() { deleting.value = user }
}
