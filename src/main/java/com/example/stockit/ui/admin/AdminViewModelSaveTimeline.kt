package com.example.stockit.ui.admin

internal suspend fun AdminViewModel.saveTimelineEntry(id: Int?, payload: Map<String, @JvmSuppressWildcards Any?>) {
    // A null id means a new entry. The list reloads only after the save succeeds.
    if (id == null) {
        api.adminCreateTimeline(payload).requireSuccess("更新记录已创建")
    } else {
        api.adminUpdateTimeline(id, payload).requireSuccess("更新记录已保存")
    }
    loadTimeline()
}
