package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.ScannerData

/** Fetches the scanner rows. */
internal suspend fun L5bViewModel.scannerRequest(): ApiEnvelope<ScannerData> =
    api.scanner()
