/*
 * Requests logs through model.api with the fixed arguments 1 and 40, turning any exception thrown
 * by the call into a failed Result instead of rethrowing it.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.LogsData

internal suspend fun fetchLogs(model: L5bViewModel): Result<ApiEnvelope<LogsData>> = runCatching {
    model.api.logs(1, 40)
}
