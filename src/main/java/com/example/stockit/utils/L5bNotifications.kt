package com.example.stockit.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.example.stockit.MainActivity
import com.example.stockit.R
import java.util.concurrent.atomic.AtomicInteger

/** Posts the app's system notifications (trade events on l5b_trades, risk alerts on l5b_alerts). */
object L5bNotifications {
    /**
     * Ids start at 2001 and increase on every call, so each notification is posted separately and
     * none replaces an earlier one.
     */
    private val nextId = AtomicInteger(2000)

    fun show(context: Context, title: String, message: String, channelId: String) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val channelName = if (channelId == "l5b_alerts") "风控告警" else "交易通知"
        // Creating a channel that already exists does not change its importance, so calling this
        // on every show is harmless.
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        )
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.app_brand)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        manager.notify(nextId.incrementAndGet(), notification)
    }
}
