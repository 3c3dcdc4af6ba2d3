package com.example.stockit.services

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Periodic WorkManager polls of trade events, beside the foreground service's own loop. */
object L5bNotificationScheduler {
    private const val WORK_NAME = "l5b_trade_events"

    fun schedule(context: Context) {
        // Fifteen minutes is WorkManager's shortest periodic interval. A network is required, so
        // polls wait while offline.
        val request = PeriodicWorkRequestBuilder<L5bTradeEventWorker>(15, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP: calling schedule again while the work exists leaves the existing request and its
        // timing unchanged.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancel(context: Context) {
        // Cancels by the same unique name, so it only stops work enqueued by schedule.
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
