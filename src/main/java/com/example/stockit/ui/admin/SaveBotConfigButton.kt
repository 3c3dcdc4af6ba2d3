/*
 * Renders a full-width, 50 dp save button for the bot configuration. On click, it passes the eight
 * form state holders to adminBotConfigPayload and sends the result to viewModel.saveBotConfig.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SaveBotConfigButton(
    private val viewModel: AdminViewModel,
    private val username: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val notice: MutableState<String>,
    private val channelEnabled: MutableState<Boolean>,
    private val channelId: MutableState<String>,
    private val events: MutableState<Set<String>>,
    private val batchSeconds: MutableState<String>,
    private val token: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Keyed only on viewModel, so a new lambda is built just when the view model changes. The
        // payload is built only at click time, from the holders themselves rather than from values
        // read during composition.
        val onClick = remember(viewModel) {
            {
                viewModel.saveBotConfig(
                    adminBotConfigPayload(
                        username, enabled, notice, channelEnabled, channelId, events, batchSeconds, token
                    )
                )
            }
        }

        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            Text("保存机器人配置")
        }
    }
}
