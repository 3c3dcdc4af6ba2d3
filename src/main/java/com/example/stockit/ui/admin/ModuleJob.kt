/*
 * Runs one keyed module load: on success it stamps the update time, and unless silent it records
 * failures and drops the key from the loading set. Its bookkeeping in moduleJobs and
 * moduleGenerations belongs to the view model.
 */
package com.example.stockit.ui.admin

import java.time.LocalTime
import java.time.format.DateTimeFormatter

internal class ModuleJob(
    private val model: AdminViewModel,
    private val key: String,
    private val generation: Int,
    private val silent: Boolean,
    private val block: suspend () -> Unit,
) {
    suspend fun run() {
        try {
            block()
            // lastUpdatedLabel is stamped only when block succeeds.
            model.state = model.state.copy(
                lastUpdatedLabel = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")),
            )
        } catch (error: Throwable) {
            if (!silent) {
                model.state = model.state.copy(error = model.repository.readableError(error))
            }
        } finally {
            cleanup()
            if (!silent) model.state = model.state.copy(loading = model.state.loading - key)
        }
    }

    // Only the most recent launch for this key clears its bookkeeping.
    private fun cleanup() {
        // If a later launch for this key stored a different generation, a stale job finishing late
        // leaves that launch's entries intact.
        if (model.moduleGenerations[key] == generation) {
            model.moduleJobs.remove(key)
            model.moduleGenerations.remove(key)
        }
    }
}
