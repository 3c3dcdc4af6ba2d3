/*
 * Fetches the account overview envelope by suspending on the view model's api accounts() call and
 * returns it unchanged.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AccountOverviewData
import com.example.stockit.data.model.ApiEnvelope

internal class AccountsCall(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<AccountOverviewData> = model.api.accounts()
}
