/*
 * Wraps the alert filters as one lazy-list item. It opens an AdminFilterPanel and, inside the
 * panel's column scope, draws AdminAlertsFilterPanelContent. The view model and state holders pass
 * through unchanged, so the chips edit the caller's own state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AdminAlertsFilterPanelItem(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String>,
    private val page: MutableIntState,
    private val level: MutableState<String?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        AdminFilterPanel {
            with(
                AdminAlertsFilterPanelContent(
                    viewModel = viewModel,
                    status = status,
                    page = page,
                    level = level,
                )
            ) { Content() }
        }
    }
}
