/*
 * Draws the left-chevron icon for the previous-month button. It is tinted with the palette's
 * secondary text colour and carries an accessibility description.
 */
package com.example.stockit.ui.l5b

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class CalendarPrevMonthIcon(
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.ChevronLeft,
            contentDescription = "上月",
            tint = palette.textSecondary,
        )
    }
}
