/*
 * Fetches the admin bot configuration through the view model's API and returns the response
 * envelope unchanged.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminBotConfigData
import com.example.stockit.data.model.ApiEnvelope

internal class BotConfigFetcher(
    private val model: AdminViewModel,
) {
    suspend fun fetch(): ApiEnvelope<AdminBotConfigData> = model.api.adminBotConfig()
}
