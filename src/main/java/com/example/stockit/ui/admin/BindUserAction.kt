/*
 * Click handler that marks a user for binding by writing it into the shared binding state.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminUserItem

internal class BindUserAction(
    private val user: AdminUserItem,
    private val binding: MutableState<AdminUserItem?>,
) : () -> Unit {
    override fun invoke() { binding.value = user }
}
