/*
 * Calls the model's api subAccounts inside runCatching, so any thrown exception, coroutine
 * cancellation included, becomes a failed Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.SubAccount

internal class SubAccountsFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<List<SubAccount>>> = runCatching {
        model.api.subAccounts()
    }
}
