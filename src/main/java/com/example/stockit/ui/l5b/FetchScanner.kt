/*
 * Requests scanner data through model.api and returns its envelope, or a failed Result if the
 * suspend call throws.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.ScannerData

internal suspend fun fetchScanner(model: L5bViewModel): Result<ApiEnvelope<ScannerData>> = runCatching {
    model.api.scanner()
}
