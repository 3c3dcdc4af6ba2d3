package com.example.stockit.ui.admin

internal class ActionRunner(
    private val model: AdminViewModel,
    private val block: suspend () -> Unit,
) {
    /**
     * Any failure from block becomes a readable error in state instead of propagating.
     */
    suspend fun run() {
        try {
            block()
        } catch (error: Throwable) {
            model.state = model.state.copy(error = model.repository.readableError(error))
        }
    }
}
