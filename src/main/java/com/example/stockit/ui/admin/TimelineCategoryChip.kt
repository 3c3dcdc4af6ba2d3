/*
 * Renders one category chip in a lazy list. The chip shows the category's title and is selected
 * while the shared category equals this type.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TimelineCategoryChip(
    private val type: String,
    private val category: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = categoryTitle(type)
        val selected = category.value == type
        // Remembered per type, so the same click lambda, which selects this type, is reused across
        // recompositions.
        val onClick = remember(type) { { category.value = type } }
        SortChip(title, selected, onClick)
    }
}
