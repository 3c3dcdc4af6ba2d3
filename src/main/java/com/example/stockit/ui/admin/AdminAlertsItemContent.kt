/*
 * Renders one alert card by index, wiring its open action to acknowledging the alert and its
 * dismiss action to resolving it.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.stockit.data.model.AdminAlertItem

class AdminAlertsItemContent(
    private val items: List<AdminAlertItem>,
    private val viewModel: AdminViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on view model and item, so each action object is reused across recompositions
        // until either changes.
        val onOpen: () -> Unit = remember(viewModel, item) {
            AcknowledgeAlertAction(viewModel, item)
        }
        val onDismiss: () -> Unit = remember(viewModel, item) {
            ResolveAlertAction(viewModel, item)
        }
        AdminAlertCard(alert = item, onOpen = onOpen, onDismiss = onDismiss)
    }
}
