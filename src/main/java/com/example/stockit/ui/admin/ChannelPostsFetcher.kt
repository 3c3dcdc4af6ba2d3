/*
 * Fetches the admin channel post list through the view model's API and returns the response
 * envelope unchanged.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminChannelPostData
import com.example.stockit.data.model.ApiEnvelope

internal class ChannelPostsFetcher(
    private val model: AdminViewModel,
) {
    suspend fun fetch(): ApiEnvelope<List<AdminChannelPostData>> = model.api.adminChannelPosts()
}
