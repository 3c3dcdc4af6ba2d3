/*
 * Calls the model's api updates with fixed arguments 1 and 20 inside runCatching, turning any
 * thrown exception, cancellation included, into a failed Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.UpdateNote

internal class UpdatesFetch(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<List<UpdateNote>>> = runCatching {
        model.api.updates(1, 20)
    }
}
