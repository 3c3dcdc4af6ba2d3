/*
 * Calls the service for account overview data; any exception thrown by the call becomes a failed
 * Result instead of propagating.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.AccountOverviewData
import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.network.L5bService

internal suspend fun fetchAccounts(api: L5bService): Result<ApiEnvelope<AccountOverviewData>> = runCatching {
    api.accounts()
}
