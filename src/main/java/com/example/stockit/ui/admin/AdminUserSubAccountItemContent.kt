/*
 * Draws one sub-account row by index, wrapping its section content in an L5bSectionSurface styled
 * by the shared palette.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminSubAccountItem
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminUserSubAccountItemContent(
    private val items: List<AdminSubAccountItem>,
    private val palette: L5bPalette,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reads the list captured at construction, so an index at or past its size throws.
        val item = items[index]
        L5bSectionSurface { AdminSubAccountSectionContent(palette = palette, item = item) }
    }
}
