/*
 * Routes a new SubAccountsCall's invoke through silentResult, which gives a Result around the
 * sub-account list envelope.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.SubAccount

internal class SubAccountsResult(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<List<SubAccount>>> =
        model.silentResult(SubAccountsCall(model)::invoke)
}
