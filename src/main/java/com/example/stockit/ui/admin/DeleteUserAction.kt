/*
 * Click handler that writes its user into the shared deleting state and replaces any user held
 * there.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminUserItem

internal class DeleteUserAction(
    private val user: AdminUserItem,
    private val deleting: MutableState<AdminUserItem?>,
) : () -> Unit {
    override fun invoke() { deleting.value = user }
}
