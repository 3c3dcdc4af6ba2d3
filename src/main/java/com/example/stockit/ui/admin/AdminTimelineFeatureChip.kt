package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Selected when the category is "feature"; clicking restarts paging at page 1 for that category.
 */
internal fun AdminTimelineFeatureChip(viewModel: AdminViewModel, categoryDelegate: MutableState<String?>, pageDelegate: MutableIntState): @Composable LazyItemScope.() -> Unit = {
    val selected = categoryDelegate.value == "feature"
    SortChip("功能", selected = selected, onClick = remember(viewModel) { { loadTimeline(viewModel, categoryDelegate, pageDelegate, 1, "feature") } })
}
