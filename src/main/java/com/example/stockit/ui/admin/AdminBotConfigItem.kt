/*
 * Renders an admin form for Telegram bot settings inside an L5bSectionSurface. The text fields and
 * the toggle read from and write to MutableState holders supplied by the caller, so the edits are
 * stored outside this item. The token status line comes from state.botConfig, not from the typed
 * token. The buttons forward to viewModel: test and reload take no arguments, and publishing sends
 * the current notice text.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface

/**
 * Holds no UI state of its own; each edit writes straight into the caller's holders, so the caller
 * decides how long the typed values live.
 */
internal class AdminBotConfigItem(
    private val state: AdminUiState,
    private val palette: L5bPalette,
    private val viewModel: AdminViewModel,
    private val token: MutableState<String>,
    private val username: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val notice: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        L5bSectionSurface {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // PasswordVisualTransformation only hides the characters on screen; token.value
                // still holds the plain text as typed.
                OutlinedTextField(
                    value = token.value,
                    onValueChange = { token.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(
                            "Bot Token"
                        )
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                // The hint reflects the stored config in state, not the field above. When
                // telegramBotTokenSet is true it shows the masked token. A null botConfig or a
                // false flag both fall through to the not-configured message.
                Text(
                    if (state.botConfig?.telegramBotTokenSet == true) {
                        "已配置：${state.botConfig.telegramBotTokenMasked}"
                    } else {
                        "尚未配置 Bot Token"
                    },
                    color = palette.textMuted,
                    style = MaterialTheme.typography.bodySmall
                )
                OutlinedTextField(
                    value = username.value,
                    onValueChange = { username.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(
                            "Bot 用户名"
                        )
                    },
                    singleLine = true
                )
                // Only flips the enabled holder; nothing in this item sends the flag to viewModel.
                ToggleLine(
                    "启用 Telegram 机器人",
                    enabled.value,
                    { enabled.value = it }
                )
                // Multi-line field starts at 3 visible lines, grows to 6, then scrolls.
                OutlinedTextField(
                    value = notice.value,
                    onValueChange = { notice.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(
                            "群公告"
                        )
                    },
                    minLines = 3,
                    maxLines = 6
                )
                // Both buttons use weight(1f), so they split the row width equally.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedButton(
                        onClick = viewModel::testBot,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            "测试"
                        )
                    }
                    OutlinedButton(
                        onClick = viewModel::reloadBot,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            "重载"
                        )
                    }
                }
                // Stays disabled while the notice is empty or whitespace only, so this button
                // never sends blank text. When enabled, the text is sent untrimmed, exactly as
                // typed.
                OutlinedButton(
                    onClick = { viewModel.publishChannelNotice(notice.value) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = notice.value.isNotBlank()
                ) {
                    Text(
                        "发布到频道"
                    )
                }
            }
        }
    }
}
