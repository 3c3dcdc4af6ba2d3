/*
 * Renders one position card per lazy-list index and wires the card's close action to the shared
 * pending-close state.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.stockit.data.model.AdminPositionItem

class PositionItemContent(
    private val items: List<AdminPositionItem>,
    private val pendingClose: MutableState<AdminPositionItem?>,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered per item, so the card keeps the same callback object across recompositions
        // until the item changes.
        val onClose = remember(item) { ClosePositionAction(item, pendingClose) }
        AdminPositionCard(item = item, onClose = onClose)
    }
}
