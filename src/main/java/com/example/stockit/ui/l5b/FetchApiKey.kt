/*
 * Calls the service for API key info; a thrown exception comes back as a failed Result instead of
 * propagating.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.ApiKeyInfo
import com.example.stockit.network.L5bService

internal suspend fun fetchApiKey(api: L5bService): Result<ApiEnvelope<ApiKeyInfo>> = runCatching {
    api.apiKey()
}
