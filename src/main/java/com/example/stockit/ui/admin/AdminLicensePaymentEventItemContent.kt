/*
 * Draws one payment event row of a lazy list by index, showing the event's details inside a
 * SurfaceRow with the given palette.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminLicensePaymentEventItem
import com.example.stockit.ui.l5b.L5bPalette

/**
 * Renders the payment event at the given list index inside a SurfaceRow.
 */
internal class AdminLicensePaymentEventItemContent(
    private val items: List<AdminLicensePaymentEventItem>,
    private val palette: L5bPalette
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the lazy list must be sized
        // from this same list.
        val item = items[index]
        SurfaceRow {
            AdminLicensePaymentEventItemDetails(item, palette)
        }
    }
}
