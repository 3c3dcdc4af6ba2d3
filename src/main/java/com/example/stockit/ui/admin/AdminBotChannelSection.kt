/*
 * Renders the editable bot channel push settings: an enable toggle, a channel ID field, a
 * digits-only batch buffer field in seconds, one row per push event key, and a test button. Every
 * input reads from and writes back to MutableState holders passed in by the caller, so edits live
 * outside this class and recomposition shows them. The button only calls
 * viewModel.testBotChannel(), and nothing here saves the other values or passes them along.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.stockit.ui.l5b.L5bPalette

/**
 * Holds only references, so a fresh instance per composition, as AdminBotChannelItem creates,
 * behaves the same as a reused one.
 */
internal class AdminBotChannelSection(
    private val palette: L5bPalette,
    private val viewModel: AdminViewModel,
    private val channelEnabledState: MutableState<Boolean>,
    private val channelIdState: MutableState<String>,
    private val batchSecondsState: MutableState<String>,
    private val eventsState: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // These are property delegates over the caller's states: reading one subscribes this
            // Column to its changes, and assigning writes straight into the shared holder.
            var channelEnabled by channelEnabledState
            var channelId by channelIdState
            var batchSeconds by batchSecondsState
            var selectedChannelEvents by eventsState

            ToggleLine("启用频道推送", channelEnabled) { channelEnabled = it }
            OutlinedTextField(
                value = channelId,
                onValueChange = { channelId = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("频道 ID") },
                singleLine = true,
            )
            OutlinedTextField(
                value = batchSeconds,
                onValueChange = { batchSeconds = it.filter { ch -> ch.isDigit() } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("分批加仓时间缓冲(秒)") },
                singleLine = true,
            )
            Text("推送事件", color = palette.textSecondary, fontWeight = FontWeight.Medium)
            // Each row gets its event key and the current set. On click the set is replaced by
            // toggle's result rather than changed in place, and that reassignment is what lets the
            // state holder see a new value and recompose.
            ChannelEventRow("open", "首次建仓", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("open")
            }
            ChannelEventRow("add", "分批加仓", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("add")
            }
            ChannelEventRow("close", "平仓", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("close")
            }
            ChannelEventRow("fixed_profit", "固定止盈", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("fixed_profit")
            }
            ChannelEventRow("trailing_stop", "移动止损", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("trailing_stop")
            }
            ChannelEventRow("notice", "官方公告", selectedChannelEvents) {
                selectedChannelEvents = selectedChannelEvents.toggle("notice")
            }
            OutlinedButton(
                onClick = { viewModel.testBotChannel() },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("测试频道推送") }
        }
    }
}
