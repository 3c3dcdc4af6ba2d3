/*
 * Renders the full-width save button for push settings. On click it gathers the Telegram and Bark
 * states edited elsewhere on the screen into one update request and hands it to the view model.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.PushConfigUpdateRequest

internal class PushSaveItem(
    private val viewModel: L5bViewModel,
    private val telegramEnabled: MutableState<Boolean>,
    private val telegramId: MutableState<String>,
    private val barkEnabled: MutableState<Boolean>,
    private val barkServer: MutableState<String>,
    private val barkKey: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The lambda reads each state's value only when clicked, so it sends whatever is current
        // at that moment. It is rebuilt only when one of the listed objects changes identity, not
        // when their values change.
        val saveSettings = remember(
            viewModel,
            telegramEnabled,
            telegramId,
            barkEnabled,
            barkServer,
        ) {
            {
                // A blank key is sent as null rather than as an empty string. events is always
                // sent as an empty map from here; the other fields are sent exactly as typed,
                // blanks included.
                viewModel.savePushConfig(
                    PushConfigUpdateRequest(
                        telegramEnabled = telegramEnabled.value,
                        telegramUserId = telegramId.value,
                        barkEnabled = barkEnabled.value,
                        barkKey = barkKey.value.takeIf { it.isNotBlank() },
                        barkServer = barkServer.value,
                        events = emptyMap(),
                    ),
                )
            }
        }
        // The button is 50 dp tall, with the same 14 dp corner rounding as the key field.
        Button(
            onClick = saveSettings,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(14.dp),
            content = pushSaveButtonLabel,
        )
    }
}
