package com.example.stockit.ui.admin

import kotlinx.coroutines.CancellationException

internal class ActionRunner(
    private val model: AdminViewModel,
    private val block: suspend () -> Unit,
) {
    /**
     * Any failure from block becomes a readable error in state instead of propagating; a
     * cancellation still ends the coroutine.
     */
    suspend fun run() {
        try {
            block()
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            model.state = model.state.copy(error = model.repository.readableError(error))
        }
    }
}
