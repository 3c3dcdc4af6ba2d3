/*
 * Click handler that writes its user into the shared editing state and replaces any user held
 * there.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminUserItem

internal class EditUserAction(
    private val user: AdminUserItem,
    private val editing: MutableState<AdminUserItem?>,
) : () -> Unit {
    override fun invoke() { editing.value = user }
}
