/*
 * Renders one chip in a lazy list item for the "used" status filter.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AdminInviteCodesUsedChip(
    viewModel: AdminViewModel,
    status: MutableState<String?>,
) {
    // The chip is selected only on an exact match with "used". A click reloads the list with that
    // same string.
    SortChip(
        "已使用",
        status.value == "used",
        { loadInviteCodes(viewModel, status, "used") },
    )
}
