/*
 * Renders a text button that posts a sample system notification, so the user can check that
 * notifications reach them. It passes a fixed title and message together with the trade channel id
 * to L5bNotifications.show.
 */
package com.example.stockit.ui.l5b

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.example.stockit.utils.L5bNotifications

internal class PushTestNotificationItem(
    private val context: Context,
    private val palette: L5bPalette,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click handler is rebuilt only when context changes, so the same lambda instance is
        // kept across recompositions.
        val sendTestNotification = remember(context) {
            {
                L5bNotifications.show(
                    context = context,
                    title = "L5B 系统通知已启用",
                    message = "交易提交、成交结果和新的风控事件将在这里提醒你。",
                    channelId = "l5b_trades",
                )
            }
        }
        TextButton(
            onClick = sendTestNotification,
            modifier = Modifier.fillMaxWidth(),
        ) {
            PushTestNotificationLabel(palette = palette)(this)
        }
    }
}
