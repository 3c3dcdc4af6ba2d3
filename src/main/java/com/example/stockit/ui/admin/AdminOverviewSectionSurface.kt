/*
 * Renders the admin overview section inside an L5b section surface, feeding it the palette, the
 * state's system status and today's trades.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminOverviewSectionSurface(private val palette: L5bPalette, private val state: AdminUiState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = L5bSectionSurface {
        AdminOverviewSectionContent(palette, state.systemStatus, state.todayTrades)
    }
}
