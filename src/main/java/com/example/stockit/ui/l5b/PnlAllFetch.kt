/*
 * Calls the model's api pnl with the string "all" and returns the envelope; exceptions propagate
 * unchanged.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal class PnlAllFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<PnlData> = model.api.pnl("all")
}
