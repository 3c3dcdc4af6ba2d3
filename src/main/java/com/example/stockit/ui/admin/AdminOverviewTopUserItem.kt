/*
 * Renders the top user at a given index as overview user content wrapped in an L5b section
 * surface.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminTopUser
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

internal class AdminOverviewTopUserItem(
    private val items: List<AdminTopUser>,
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so callers must pass an index below items.size.
        val user = items[index]
        L5bSectionSurface {
            AdminOverviewUserContent(palette, user)
        }
    }
}
