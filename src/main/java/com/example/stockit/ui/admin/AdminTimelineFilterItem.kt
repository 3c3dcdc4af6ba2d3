/*
 * Renders the admin timeline's filter panel: a scrollable row of category chips above a row with
 * refresh and add buttons. Every chip and button works on the category, page, editing and
 * showEditor state handed in by the caller. Chip clicks and refresh go through loadTimeline with
 * the view model, while the add button only changes editor state. Content extends LazyItemScope,
 * so it must be called inside a lazy list item.
 */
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

internal class AdminTimelineFilterItem(
    private val viewModel: AdminViewModel,
    private val category: MutableState<String?>,
    private val page: MutableIntState,
    private val editing: MutableState<AdminTimelineItem?>,
    private val showEditor: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        AdminFilterPanel {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // The first four chips are separate classes built with the same view model,
                // category and page state, then invoked with this item scope; the last two are
                // inline SortChips.
                item { AdminTimelineAllChip(viewModel, category, page)(this) }
                item { AdminTimelineFeatureChip(viewModel, category, page)(this) }
                item { AdminTimelineFixChip(viewModel, category, page)(this) }
                item { AdminTimelineReleaseChip(viewModel, category, page)(this) }
                item {
                    // Selected only while the stored category equals "ops"; a click passes page 1
                    // with the new category, so switching category never keeps the old page
                    // number.
                    SortChip("运维", category.value == "ops") {
                        loadTimeline(viewModel, category, page, 1, "ops")
                    }
                }
                item {
                    SortChip("重构", category.value == "refactor") {
                        loadTimeline(viewModel, category, page, 1, "refactor")
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Refresh passes the current page number and no category argument, unlike the
                // chips, which pass page 1.
                OutlinedButton(onClick = { loadTimeline(viewModel, category, page, page.intValue) }) {
                    Text("刷新", fontWeight = FontWeight.SemiBold, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                Spacer(Modifier.weight(1f))
                // Clearing editing before showing the editor makes it open with no existing record
                // attached.
                Button(onClick = { editing.value = null; showEditor.value = true }) {
                    Text("新增记录", fontWeight = FontWeight.Bold, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
