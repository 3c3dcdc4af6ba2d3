/*
 * Renders the open-positions section header for a lazy list. It shows a two-part title, a subtitle
 * built from the holdings count and the summary's holding value, and a trailing button that calls
 * onOpenPositions.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.DashboardSummary

internal class HomePositionsItem(
    private val state: L5bUiState,
    private val summary: DashboardSummary?,
    private val onOpenPositions: () -> Unit,
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The summary may be null, so the nullable holdingValue goes directly to fmtMoney.
        L5bSectionTitle(
            "OPEN POSITIONS",
            "当前持仓",
            "${state.holdings.size} 个仓位 · ${fmtMoney(summary?.holdingValue)} USDT"
        ) {
            TextButton(onClick = onOpenPositions) {
                Text("查看全部", color = palette.accent)
            }
        }
    }
}
