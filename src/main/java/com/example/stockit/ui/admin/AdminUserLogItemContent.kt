/*
 * Draws one log row by index, showing the log's section content inside an L5bSectionSurface with
 * the shared palette.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminUserLog
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminUserLogItemContent(
    private val items: List<AdminUserLog>,
    private val palette: L5bPalette,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reads the list captured at construction, so an index at or past its size throws here.
        val log = items[index]
        L5bSectionSurface { AdminUserLogSectionContent(log = log, palette = palette) }
    }
}
