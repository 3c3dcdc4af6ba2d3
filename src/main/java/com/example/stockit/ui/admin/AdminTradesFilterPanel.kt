package com.example.stockit.ui.admin

import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Holds the trade-list filter state, which the caller owns and passes in as Compose state, so
 * edits here are seen by every other reader of the same state. Every reload sends the same seven
 * values in the same order: page, user ID, symbol, side, reason, dateFrom, dateTo.
 */
class AdminTradesFilterPanel(
    private val viewModel: AdminViewModel,
    private val userId: MutableState<String>,
    private val symbol: MutableState<String>,
    private val side: MutableState<String?>,
    private val page: MutableIntState,
    private val reason: MutableState<String?>,
    private val dateFrom: MutableState<String>,
    private val dateTo: MutableState<String>,
    private val createDocument: ManagedActivityResultLauncher<String, Uri?>,
    private val pendingExport: MutableState<ByteArray?>,
){
    @Composable
    @RequiresApi(Build.VERSION_CODES.O)
    fun ColumnScope.invoke() {
        // 🔹 用户 ID & 股票代码
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only digits are kept, so pasted text such as "12a3" becomes "123". An empty field
            // stays empty.
            OutlinedTextField(
                value = userId.value,
                onValueChange = { userId.value = it.filter { c -> c.isDigit() } },
                label = { Text("") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // The symbol is uppercased on every keystroke, so "aapl" is sent as "AAPL".
            OutlinedTextField(
                value = symbol.value,
                onValueChange = { symbol.value = it.uppercase() },
                label = { Text("") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
        }

        // 买卖方向 filter
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // Each chip sets its value first, then resets the page to 0, then reloads. The order
            // matters because load reads page.intValue and side.value after they change, so a new
            // filter always starts from the first page. A null side means no side filter.
            item {
                FilterChip(
                    selected = side.value == null,
                    onClick = { side.value = null; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("全部") }
                )
            }
            item {
                FilterChip(
                    selected = side.value == "BUY",
                    onClick = { side.value = "BUY"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("买入") }
                )
            }
            item {
                FilterChip(
                    selected = side.value == "SELL",
                    onClick = { side.value = "SELL"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("卖出") }
                )
            }
        }

        // 原因 filter
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item {
                FilterChip(
                    selected = reason.value == null,
                    onClick = { reason.value = null; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("全部原因") }
                )
            }
            // The stored reason is the same string as the chip label, so renaming a label also
            // changes the value sent to load. A null reason means all reasons.
            item {
                FilterChip(
                    selected = reason.value == "清仓",
                    onClick = { reason.value = "清仓"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("清仓") }
                )
            }
            item {
                FilterChip(
                    selected = reason.value == "卖出",
                    onClick = { reason.value = "卖出"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("卖出") }
                )
            }
            item {
                FilterChip(
                    selected = reason.value == "开仓",
                    onClick = { reason.value = "开仓"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("开仓") }
                )
            }
            item {
                FilterChip(
                    selected = reason.value == "加仓",
                    onClick = { reason.value = "加仓"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("加仓") }
                )
            }
            item {
                FilterChip(
                    selected = reason.value == "减仓",
                    onClick = { reason.value = "减仓"; page.intValue=0; viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value) },
                    label = { Text("减仓") }
                )
            }
        }

        // 🔹 日期范围
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Date text is stored exactly as typed, with no parsing. It is only sent when another
            // control triggers a reload.
            OutlinedTextField(
                value = dateFrom.value,
                onValueChange = { dateFrom.value = it },
                label = { Text("") },
                placeholder = { Text("") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            OutlinedTextField(
                value = dateTo.value,
                onValueChange = { dateTo.value = it },
                label = { Text("") },
                placeholder = { Text("") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clears every filter to empty or null, but keeps the current page number for the
            // reload.
            OutlinedButton(onClick = {
                userId.value = ""
                symbol.value = ""
                side.value = null
                reason.value = null
                dateFrom.value = ""
                dateTo.value = ""
                viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value)
            }) { Text("") }
            Spacer(Modifier.weight(1f))
            OutlinedButton(
                onClick = {
                    viewModel.exportTrades { ba ->
                        pendingExport.value = ba
                        // The timestamp is taken when the export data arrives, not when the button
                        // is pressed. It has second resolution, so two exports in the same second
                        // suggest the same file name.
                        val ts = LocalDateTime.now()
                            .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
                        createDocument.launch("交易流水_$ts.csv")
                    }
                }
            ) { Text("") }
            Spacer(Modifier.width(8.dp))
            // Reloads with whatever the fields hold now, without resetting the page, so text edits
            // take effect only here.
            Button(onClick = {
                // 點擊後立即載入
                viewModel.load(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value)
            }) { Text("") }
        }
    }
}
