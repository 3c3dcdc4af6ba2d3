/*
 * Wraps the filter panel content in an AdminFilterPanel so it can sit in a lazy list as one item,
 * passing the view model and both shared states straight through.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AdminInviteCodesFilterPanelItem(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String?>,
    private val showCreate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        AdminFilterPanel { AdminInviteCodesFilterPanelContent(viewModel, status, showCreate)(this) }
    }
}
