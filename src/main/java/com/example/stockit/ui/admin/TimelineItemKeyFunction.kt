/*
 * Maps a list index to the key of the item at that position.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminTimelineItem

class TimelineItemKeyFunction(
    private val key: (AdminTimelineItem) -> Any,
    private val items: List<AdminTimelineItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
