/*
 * Shows a text line from actionAllowedText, given item.canClose, a fixed close-action label and
 * item.closeBlockReason.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminPositionItem

internal class AdminPositionCardTextContent(
    private val item: AdminPositionItem
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(actionAllowedText(item.canClose, "平仓", item.closeBlockReason))
    }

}
