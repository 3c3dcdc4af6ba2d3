/*
 * Shows three read-only timeline metrics in an L5bMetricStrip: total records, the selected
 * category's title in the accent colour, and the current page out of pages.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminTimelineListData
import com.example.stockit.ui.l5b.L5bMetricStrip
import com.example.stockit.ui.l5b.L5bPalette

internal class AdminTimelineMetricStrip(
    private val data: AdminTimelineListData?,
    private val palette: L5bPalette,
    private val pages: Int,
    private val category: MutableState<String?>,
    private val page: MutableIntState,
) {
    @Composable
    fun LazyItemScope.Content() {
        // With data null the total reads "0"; page 2 with pages 5 reads "2 / 5".
        L5bMetricStrip(
            listOf(
                Triple("更新记录", data?.total?.toString() ?: "0", null),
                Triple("当前分类", categoryTitle(category.value), palette.accent),
                Triple("当前页", "${page.intValue} / $pages", null),
            )
        )
    }
}
