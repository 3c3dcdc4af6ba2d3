/*
 * Calls the service for user config; any thrown exception comes back as a failed Result instead of
 * propagating.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.UserConfigData
import com.example.stockit.network.L5bService

internal suspend fun fetchConfig(api: L5bService): Result<ApiEnvelope<UserConfigData>> =
    runCatching { api.config() }
