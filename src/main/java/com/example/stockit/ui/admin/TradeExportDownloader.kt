/*
 * Downloads the trade export as raw bytes, passing the view model's current trade filter fields to
 * the API.
 */
package com.example.stockit.ui.admin

internal class TradeExportDownloader(
    private val model: AdminViewModel,
) {
    suspend fun bytes(): ByteArray = model.api.adminExportTrades(
        model.tradeUserId,
        model.tradeSymbol,
        model.tradeSide,
        model.tradeReason,
        model.tradeDateFrom,
        model.tradeDateTo,
    ).bytes()
}
