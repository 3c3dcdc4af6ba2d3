/*
 * Draws one chain transaction row of a lazy list by index, wrapping the item's details in a
 * SurfaceRow styled with the shared palette.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminLicenseChainTransactionItem
import com.example.stockit.ui.l5b.L5bPalette

/**
 * Renders the chain transaction at the given list index inside a SurfaceRow.
 */
internal class AdminLicenseChainTransactionItemContent(
    private val items: List<AdminLicenseChainTransactionItem>,
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws IndexOutOfBoundsException, so
        // the lazy list's count must come from this same list.
        val item = items[index]
        SurfaceRow {
            AdminLicenseChainTransactionItemDetails(item, palette)
        }
    }
}
