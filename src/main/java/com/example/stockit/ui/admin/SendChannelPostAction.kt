/*
 * Sends an existing channel post through the view model, identifying it only by its id.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminChannelPostData

internal class SendChannelPostAction(
    private val viewModel: AdminViewModel,
    private val post: AdminChannelPostData
) {
    operator fun invoke() = viewModel.sendChannelPost(post.id)
}
