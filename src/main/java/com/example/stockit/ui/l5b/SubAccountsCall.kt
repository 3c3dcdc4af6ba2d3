/*
 * Returns the sub-account list envelope fetched through the view model's api subAccounts() call.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.SubAccount

internal class SubAccountsCall(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<List<SubAccount>> = model.api.subAccounts()
}
