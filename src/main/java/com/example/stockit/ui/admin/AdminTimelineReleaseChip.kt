/*
 * Renders the chip for the "release" timeline category, selected when category equals that exact
 * string.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Clicking calls loadTimeline for page 1 with "release"; the handler is remembered per viewModel,
 * keeping its first category and page.
 */
internal fun AdminTimelineReleaseChip(viewModel: AdminViewModel, category: MutableState<String?>, page: MutableIntState): @Composable LazyItemScope.() -> Unit = {
    val selected = category.value == "release"
    SortChip("发布", selected = selected, onClick = remember(viewModel) { { loadTimeline(viewModel, category, page, 1, "release") } })
}
