/*
 * Renders the timeline card at a list index. Its edit and delete callbacks write the item into
 * shared state that drives the editor and the deletion flow.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.stockit.data.model.AdminTimelineItem

class TimelineItemContent(
    private val items: List<AdminTimelineItem>,
    private val editing: MutableState<AdminTimelineItem?>,
    private val showEditor: MutableState<Boolean>,
    private val deleting: MutableState<AdminTimelineItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        // Keyed on the item, so both callbacks are rebuilt only when a different item occupies
        // this index.
        val onEdit = remember(item) { EditTimelineItemAction(item, editing, showEditor) }
        val onDelete = remember(item) { DeleteTimelineItemAction(item, deleting) }
        AdminTimelineCard(item, onEdit, onDelete)
    }
}
