/*
 * Zero-argument callback that stores its captured timeline item in shared state, marking that item
 * for deletion.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminTimelineItem

internal class DeleteTimelineItemAction(
    private val item: AdminTimelineItem,
    private val deleting: MutableState<AdminTimelineItem?>
) : () -> Unit {
    override fun invoke() {
        deleting.value = item
    }
}
