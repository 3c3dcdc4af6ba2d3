package com.example.stockit.ui.admin

/**
 * Marks this user as the one being edited by storing it in shared state.
 */
internal class EditUserAction(
    private val user: com.example.stockit.data.model.AdminUserItem,
    private val editing: androidx.compose.runtime.MutableState<com.example.stockit.data.model.AdminUserItem?>,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() { editing.value = user }
}
