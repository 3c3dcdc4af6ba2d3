/*
 * Requests profit-and-loss data through model.api with the period string "30", and returns any
 * thrown exception as a failed Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal suspend fun fetchPnl30(model: L5bViewModel): Result<ApiEnvelope<PnlData>> = runCatching {
    model.api.pnl("30")
}
