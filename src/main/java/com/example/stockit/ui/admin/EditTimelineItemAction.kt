/*
 * Zero-argument callback that opens the editor for its captured timeline item by writing both the
 * item and the editor flag.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminTimelineItem

internal class EditTimelineItemAction(
    private val item: AdminTimelineItem,
    private val editing: MutableState<AdminTimelineItem?>,
    private val showEditor: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Both values are Compose state, so anything that reads them recomposes after this call.
        editing.value = item
        showEditor.value = true
    }
}
