/*
 * Renders the chip that clears the timeline category filter, selected while category is null.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Clicking calls loadTimeline for page 1 with a null category; the handler is remembered per
 * viewModel, keeping its first category and page.
 */
internal fun AdminTimelineAllChip(viewModel: AdminViewModel, category: MutableState<String?>, page: MutableIntState): @Composable LazyItemScope.() -> Unit = {
    val selected = category.value == null
    SortChip("全部", selected = selected, onClick = remember(viewModel) { { loadTimeline(viewModel, category, page, 1, null) } })
}
