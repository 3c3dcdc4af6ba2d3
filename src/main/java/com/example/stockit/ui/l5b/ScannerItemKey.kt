package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ScannerSignal

/** Keys scanner rows by their symbol. */
internal val ScannerItemKey: (ScannerSignal) -> Any = { it.symbol.orEmpty() }
