/*
 * Creates a new AccountsCall on each invocation and passes its invoke to silentResult, which
 * yields a Result-wrapped account overview.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AccountOverviewData
import com.example.stockit.data.model.ApiEnvelope

internal class AccountsResult(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<AccountOverviewData>> =
        model.silentResult(AccountsCall(model)::invoke)
}
