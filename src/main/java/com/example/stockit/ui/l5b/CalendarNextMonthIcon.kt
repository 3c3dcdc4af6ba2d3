/*
 * Draws the right-chevron icon for the next-month button. It is tinted with the palette's
 * secondary text colour and carries an accessibility description.
 */
package com.example.stockit.ui.l5b

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class CalendarNextMonthIcon(
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.ChevronRight,
            contentDescription = "下月",
            tint = palette.textSecondary,
        )
    }
}
