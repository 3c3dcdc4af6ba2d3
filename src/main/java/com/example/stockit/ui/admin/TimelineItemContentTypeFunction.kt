/*
 * Turns a per-item content-type function into an index-based one by looking up the item at that
 * index.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminTimelineItem

class TimelineItemContentTypeFunction(
    private val contentType: (AdminTimelineItem) -> Any?,
    private val items: List<AdminTimelineItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
