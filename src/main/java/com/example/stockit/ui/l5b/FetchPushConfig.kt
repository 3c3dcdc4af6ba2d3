/*
 * Requests the push configuration through model.api and returns either its envelope or a failed
 * Result holding whatever the call threw.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.PushConfigData

internal suspend fun fetchPushConfig(model: L5bViewModel): Result<ApiEnvelope<PushConfigData>> = runCatching {
    model.api.pushConfig()
}
