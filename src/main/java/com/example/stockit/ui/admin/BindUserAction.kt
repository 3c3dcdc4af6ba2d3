package com.example.stockit.ui.admin

/**
 * Marks this user as the target for binding by storing it in shared state.
 */
internal class BindUserAction(
    private val user: com.example.stockit.data.model.AdminUserItem,
    private val binding: androidx.compose.runtime.MutableState<com.example.stockit.data.model.AdminUserItem?>,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() { binding.value = user }
}
