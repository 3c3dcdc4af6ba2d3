/*
 * Wraps one item of a lazy slippage list: invoke picks the symbol at the given index and draws its
 * AdminSlippageCard with the shared palette inside a section surface.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.stockit.data.model.AdminSlippageSymbol
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

// Item content of the slippage list: one section surface per symbol.
class AdminSlippageItemContent(private val items: List<AdminSlippageSymbol>, private val palette: L5bPalette) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        val symbol = items[index]
        L5bSectionSurface { AdminSlippageCard(symbol = symbol, palette = palette) }
    }
}
