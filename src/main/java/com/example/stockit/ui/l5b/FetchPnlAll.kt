/*
 * Requests profit-and-loss data through model.api with the period string "all", and returns any
 * thrown exception as a failed Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal suspend fun fetchPnlAll(model: L5bViewModel): Result<ApiEnvelope<PnlData>> = runCatching {
    model.api.pnl("all")
}
