/*
 * Renders one chip in a lazy list item for the "unused" status filter.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AdminInviteCodesUnusedChip(
    viewModel: AdminViewModel,
    status: MutableState<String?>,
) {
    // Passing one shared status state to all four chips leaves at most one selected, because each
    // chip matches a different value.
    SortChip(
        "未使用",
        status.value == "unused",
        { loadInviteCodes(viewModel, status, "unused") },
    )
}
