/*
 * Marks a position as pending close by writing it into the shared mutable state whenever this
 * callback is invoked.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminPositionItem

internal class ClosePositionAction(
    private val item: AdminPositionItem,
    private val pendingClose: MutableState<AdminPositionItem?>,
) : () -> Unit {
    override fun invoke() {
        pendingClose.value = item
    }
}
