/*
 * Click handler that stores the given item in the shared deleting state rather than deleting it
 * directly.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState

import com.example.stockit.data.model.AdminInviteCodeItem

internal class DeleteInviteCodeAction(
    private val item: AdminInviteCodeItem,
    private val deleting: MutableState<AdminInviteCodeItem?>
) : () -> Unit {
    override fun invoke() {
        deleting.value = item
    }
}
