package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.stockit.data.model.AdminTimelineItem

/**
 * Filter panel for the timeline list. It reads and writes the caller's state holders, so category,
 * page and editor changes are seen by the screen that owns them.
 */
private class AdminTimelineFilterItem(
    private val viewModel: AdminViewModel,
    private val category: MutableState<String>,
    private val page: MutableIntState,
    private val editing: MutableState<AdminTimelineItem?>,
    private val showEditor: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        AdminFilterPanel {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                item { AdminTimelineChip1(viewModel, category, page) }
                item { AdminTimelineChip2(viewModel, category, page) }
                item { AdminTimelineChip3(viewModel, category, page) }
                item { AdminTimelineChip4(viewModel, category, page) }
                item {
                    // Category chips always request page 1, so switching category never carries
                    // over the previous page number.
                    SortChip("运维", selectedCategory(category) == "ops") {
                        loadTimeline(viewModel, category, page, 1, "ops")
                    }
                }
                item {
                    SortChip("重构", selectedCategory(category) == "refactor") {
                        loadTimeline(viewModel, category, page, 1, "refactor")
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Refresh reloads at the current page rather than going back to page 1.
                OutlinedButton(onClick = { loadTimeline(viewModel, category, page, currentPage(page)) }) {
                    Text("刷新", fontWeight = FontWeight.SemiBold, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // Takes up the remaining width, pushing the add button to the far end of the row.
                Spacer(Modifier.weight(1f))
                // Clearing the edited item before showing the editor makes it open blank for a new
                // record instead of on the last item edited.
                Button(onClick = { setEditingItem(editing, null); setShowEditor(showEditor, true) }) {
                    Text("新增记录", fontWeight = FontWeight.Bold, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
