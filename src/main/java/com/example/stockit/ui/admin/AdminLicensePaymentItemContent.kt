/*
 * Draws one payment row of a lazy list by index, placing the payment's details inside a SurfaceRow
 * with the shared palette.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminLicensePaymentItem
import com.example.stockit.ui.l5b.L5bPalette

/**
 * Renders the payment at the given list index inside a SurfaceRow.
 */
internal class AdminLicensePaymentItemContent(
    private val items: List<AdminLicensePaymentItem>,
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The lookup throws IndexOutOfBoundsException for an index outside items, so the item
        // count must match this list.
        val item = items[index]
        SurfaceRow {
            AdminLicensePaymentItemDetails(item, palette)
        }
    }
}
