/*
 * Renders the scanner's filter bar: two chips that share the caller-owned onlyHit flag, plus a
 * refresh button. Each chip is selected for the opposite value of the flag, so exactly one chip is
 * ever highlighted.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Chips that switch between all scanner rows and only rows with a hit, plus a refresh button. */
@Composable
internal fun ScannerFilterRow(
    onlyHit: MutableState<Boolean>,
    palette: L5bPalette,
    viewModel: L5bViewModel,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Selected when onlyHit is false. Clicking sets the flag to false instead of toggling it,
        // so tapping the already-selected chip changes nothing.
        FilterChip(
            selected = !onlyHit.value,
            onClick = { onlyHit.value = false },
            label = { Text("Tất cả") },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = palette.surface,
                labelColor = palette.textMuted,
                selectedContainerColor = palette.accentSoft,
                selectedLabelColor = palette.accent,
            ),
        )
        Spacer(Modifier.width(8.dp))
        // Same pattern as the first chip but with warning colors: it is selected when onlyHit is
        // true, and clicking only ever sets the flag to true.
        FilterChip(
            selected = onlyHit.value,
            onClick = { onlyHit.value = true },
            label = { Text("Có tín hiệu") },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = palette.surface,
                labelColor = palette.textMuted,
                selectedContainerColor = palette.warningSoft,
                selectedLabelColor = palette.warning,
            ),
        )
        // The weighted spacer absorbs all leftover width, which pushes the refresh button to the
        // row's right edge.
        Spacer(Modifier.weight(1f))
        // Refresh only calls the view model and leaves the onlyHit filter as it is.
        IconButton(onClick = { viewModel.refresh() }) {
            ScannerRefreshIcon(palette)
        }
    }
}
