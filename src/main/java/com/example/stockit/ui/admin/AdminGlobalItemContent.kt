/*
 * Builds the per-index item lambda for a lazy list of global config categories, wrapping each
 * category's section in a surface.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

/**
 * A category is expanded only if its name is in expandedCategories; one missing from
 * state.globalConfig gets an empty item list, while an index outside items throws.
 */
fun AdminGlobalItemContent(
    items: List<String>,
    state: AdminUiState,
    expandedCategories: MutableState<Set<String>>,
    palette: L5bPalette,
    edits: SnapshotStateMap<String, Any>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val category = items[index]
    val expanded = expandedCategories.value.contains(category)
    val configItems = state.globalConfig[category] ?: emptyList()
    L5bSectionSurface(content = AdminGlobalSectionContent(expanded, category, palette, configItems, expandedCategories, edits))
}
