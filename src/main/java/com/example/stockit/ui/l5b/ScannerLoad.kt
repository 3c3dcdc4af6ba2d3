package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.ScannerData

/** Loads the scanner rows, with failures captured in the returned [Result]. */
internal suspend fun L5bViewModel.scannerLoad(): Result<ApiEnvelope<ScannerData>> =
    silentResult { scannerRequest() }
