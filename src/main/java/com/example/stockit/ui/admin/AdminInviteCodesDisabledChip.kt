/*
 * Renders one chip in a lazy list item for the "disabled" status filter.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AdminInviteCodesDisabledChip(
    viewModel: AdminViewModel,
    status: MutableState<String?>,
) {
    // The chip is selected only on an exact match with "disabled". A click reloads the list with
    // that same string.
    SortChip(
        "已停用",
        status.value == "disabled",
        { loadInviteCodes(viewModel, status, "disabled") },
    )
}
