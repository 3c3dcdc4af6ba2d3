package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.example.stockit.data.model.ScannerSignal

/** One row per signal; a row is marked as held when its symbol is in [held]. */
internal fun LazyListScope.scannerItems(signals: List<ScannerSignal>, held: Set<String>) {
    // Symbols must be unique within signals because lazy list keys cannot repeat.
    items(signals, key = ScannerItemKey) { row ->
        ScannerRow(row, row.symbol in held)
    }
}
