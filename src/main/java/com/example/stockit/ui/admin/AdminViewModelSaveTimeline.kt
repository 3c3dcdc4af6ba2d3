/*
 * Creates a timeline entry when id is null, else updates entry id, then reloads the timeline.
 */
package com.example.stockit.ui.admin

internal suspend fun AdminViewModel.saveTimelineEntry(id: Int?, payload: Map<String, @JvmSuppressWildcards Any?>) {
    if (id == null) {
        requireSuccess(api.adminCreateTimeline(payload), "更新记录已创建")
    } else {
        requireSuccess(api.adminUpdateTimeline(id, payload), "更新记录已保存")
    }
    loadTimeline()
}
