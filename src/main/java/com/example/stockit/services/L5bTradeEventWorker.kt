/*
 * Runs a single trade-event poll as WorkManager work. A logged-out run succeeds without polling,
 * and any exception from the poll returns retry, so WorkManager runs it again under its backoff
 * policy.
 */
package com.example.stockit.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.stockit.utils.AuthManager

class L5bTradeEventWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val auth = AuthManager.getInstance(applicationContext)
        if (!auth.isLoggedIn) return Result.success()
        return runCatching {
            L5bTradeEvents.poll(applicationContext)
        }.fold(
            onSuccess = { Result.success() },
            onFailure = { Result.retry() },
        )
    }
}
