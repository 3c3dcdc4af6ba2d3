/*
 * Downloads the trade export on the IO dispatcher, rejects an empty file, hands the bytes to
 * onReady, then posts a notice and clears any error.
 */
package com.example.stockit.ui.admin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TradeExportSaver(
    private val model: AdminViewModel,
    private val onReady: (ByteArray) -> Unit,
) {
    suspend fun save() {
        val bytes = withContext(Dispatchers.IO) {
            TradeExportDownloader(model).bytes()
        }
        if (bytes.isEmpty()) error("导出文件为空")
        onReady(bytes)
        model.state = model.state.copy(notice = "交易流水已准备导出", error = null)
    }
}
