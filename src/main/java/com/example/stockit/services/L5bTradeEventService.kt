/*
 * Keeps a foreground service alive that calls L5bTradeEvents.poll every four seconds while the
 * user stays logged in. onCreate gets the AuthManager, creates the low-importance channel and
 * enters the foreground before any start command is handled. onStartCommand then launches the
 * polling loop, at most one loop per running instance. The companion start and stop methods start
 * or stop the service and schedule or cancel L5bNotificationScheduler along with it.
 */
package com.example.stockit.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.example.stockit.MainActivity
import com.example.stockit.R
import com.example.stockit.utils.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class L5bTradeEventService : Service() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the work runs on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var pollingJob: Job? = null
    private lateinit var auth: AuthManager

    override fun onCreate() {
        super.onCreate()
        auth = AuthManager.getInstance(this)
        createServiceChannel()
        // The service is started with startForegroundService, so it must go foreground promptly;
        // this needs the channel created on the line before.
        startForeground(SERVICE_NOTIFICATION_ID, buildServiceNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A logged-out start stops the service and returns START_NOT_STICKY, so the system does
        // not recreate it.
        if (!auth.isLoggedIn) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Repeated start commands reuse the running job; only a null, finished or cancelled job is
        // replaced.
        if (pollingJob?.isActive != true) {
            pollingJob = scope.launch { pollTradeEvents() }
        }
        return START_STICKY
    }

    private suspend fun pollTradeEvents() {
        // Both conditions are checked before each poll, so the loop exits after cancellation in
        // onDestroy or after logout.
        while (scope.isActive && auth.isLoggedIn) {
            // A failed poll is swallowed, and the next attempt follows the delay.
            runCatching { L5bTradeEvents.poll(this@L5bTradeEventService) }
            delay(4_000)
        }
    }

    private fun createServiceChannel() {
        val manager = getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            SERVICE_CHANNEL,
            "策略事件监听",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "保持建仓、加仓和平仓系统通知在线"
            setShowBadge(false)
        }
        manager.createNotificationChannel(channel)
    }

    private fun buildServiceNotification(): Notification {
        val intent = Intent(this, MainActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Builder(this, SERVICE_CHANNEL)
            .setSmallIcon(R.drawable.app_brand)
            .setContentTitle("L5B 策略通知已开启")
            .setContentText("正在监听策略建仓、加仓和平仓事件")
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setSilent(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancelling the scope stops the loop at its next suspension point, such as the delay.
        pollingJob?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val SERVICE_CHANNEL = "l5b_trade_listener"
        private const val SERVICE_NOTIFICATION_ID = 1107

        fun start(context: Context) {
            // A logged-out caller gets neither the service nor the scheduled work.
            if (!AuthManager.getInstance(context).isLoggedIn) return
            ContextCompat.startForegroundService(context, Intent(context, L5bTradeEventService::class.java))
            L5bNotificationScheduler.schedule(context)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, L5bTradeEventService::class.java))
            L5bNotificationScheduler.cancel(context)
        }
    }
}
