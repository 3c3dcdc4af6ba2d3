/*
 * Calls the model's api pnl with the string "7" and returns the envelope; exceptions propagate
 * unchanged.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PnlData

internal class Pnl7Fetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<PnlData> = model.api.pnl("7")
}
