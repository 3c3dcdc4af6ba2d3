/*
 * Renders the filter controls for the admin trade list and passes their values to AdminViewModel.
 * Every filter value lives in a MutableState holder supplied by the caller, so the panel only
 * reads and writes shared state. Typing updates that state without reloading. The chips and the
 * reset and query buttons start loads. Export asks the view model for bytes, stores them in
 * pendingExport and then starts the document launcher.
 */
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
 * The panel holds no state of its own. Every edit writes to a holder the caller created, so the
 * caller sees the new value and recomposition follows reads of each value.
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
    /**
     * This is a member extension on ColumnScope, so it can only be called inside a Column's
     * content while this panel is also a receiver. The rows below then stack vertically in that
     * Column. The API 26 requirement matches the java.time calls used for the export name.
     */
    @Composable
    @RequiresApi(Build.VERSION_CODES.O)
    fun ColumnScope.invoke() {
        // 🔹 用户 ID & 股票代码
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Non-digit characters are dropped as the user types or pastes, so "a12b" becomes
            // "12". The field is either empty or all digits.
            OutlinedTextField(
                value = userId.value,
                onValueChange = { userId.value = it.filter { c -> c.isDigit() } },
                label = { Text("用户ID") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // Input is uppercased on every change, so "ab1" is stored as "AB1". The filter
            // therefore always receives the code in upper case.
            OutlinedTextField(
                value = symbol.value,
                onValueChange = { symbol.value = it.uppercase() },
                label = { Text("股票代码") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
        }

        // 买卖方向 filter
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // Each chip sets its value, then reloads from page 1 in the form the trades filter takes:
            // side "buy"/"sell", reason codes first/add/fixed/trailing/manual. A null value means no filter.
            item { AdminTradesSideAllChip(viewModel, side, page, userId, symbol, reason, dateFrom, dateTo)(this) }
            item { AdminTradesSideBuyChip(viewModel, side, page, userId, symbol, reason, dateFrom, dateTo)(this) }
            item { AdminTradesSideSellChip(viewModel, side, page, userId, symbol, reason, dateFrom, dateTo)(this) }
        }

        // 原因 filter
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // These calls pass reason second and side later, the reverse of the side chips above.
            item { AdminTradesReasonAllChip(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
            item { AdminTradesReasonFirstChip(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
            item { AdminTradesAddChipItem(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
            item { AdminTradesFixedChipItem(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
            item { AdminTradesTrailingChipItem(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
            item { AdminTradesManualChipItem(viewModel, reason, page, userId, symbol, side, dateFrom, dateTo)(this) }
        }

        // 🔹 日期范围
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The date fields are free text with no format check. The placeholders only show the
            // expected year-month-day form, and the raw strings reach the view model unchanged.
            OutlinedTextField(
                value = dateFrom.value,
                onValueChange = { dateFrom.value = it },
                label = { Text("开始日期") },
                placeholder = { Text("2025-01-01") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            OutlinedTextField(
                value = dateTo.value,
                onValueChange = { dateTo.value = it },
                label = { Text("结束日期") },
                placeholder = { Text("2025-01-31") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The reset clears all six filters before it reloads, so the load sees empty strings
            // and nulls. It passes the current page.intValue and does not set the page back to 1.
            OutlinedButton(onClick = {
                userId.value = ""
                symbol.value = ""
                side.value = null
                reason.value = null
                dateFrom.value = ""
                dateTo.value = ""
                viewModel.loadTrades(page.intValue,userId.value,symbol.value,side.value,reason.value,dateFrom.value,dateTo.value)
            }) { Text("重置") }
            // The weighted spacer takes the leftover width, so reset stays at the left and export
            // and query sit at the right end.
            Spacer(Modifier.weight(1f))
            OutlinedButton(
                onClick = {
                    viewModel.exportTrades { bytes ->
                        pendingExport.value = bytes
                        // The stamp is 15 characters (8 date digits, an underscore and 6 time
                        // digits). Two exports get distinct names unless they happen within the
                        // same second.
                        val ts = LocalDateTime.now()
                            .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
                        // The bytes are stored before this launch, so they are already set when a
                        // result comes back. The file name is passed as the launcher's input.
                        createDocument.launch("交易流水_$ts.csv")
                    }
                }
            ) { Text("导出") }
            // This fixed 8 dp gap separates export from query.
            Spacer(Modifier.width(8.dp))
            // Reloads with whatever the fields hold now, from page 1, so text edits take effect
            // only here.
            Button(onClick = {
                // 點擊後立即載入
                loadAdminTrades(viewModel, page, userId, symbol, side, reason, dateFrom, dateTo)
            }) { Text("查询") }
        }
    }
}
