/*
 * Renders one chip in a lazy list item that represents no status filter.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.AdminInviteCodesAllChip(
    viewModel: AdminViewModel,
    status: MutableState<String?>,
) {
    // The chip is selected only while status holds null. A click reloads the list with a null
    // filter.
    SortChip(
        "全部授权码",
        status.value == null,
        { loadInviteCodes(viewModel, status, null) },
    )
}
