/*
 * Marks a channel post for deletion by storing it in a shared, nullable state holder.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableState
import com.example.stockit.data.model.AdminChannelPostData

internal class DeleteChannelPostAction(
    private val post: AdminChannelPostData,
    private val deletingPost: MutableState<AdminChannelPostData?>
) {
    operator fun invoke() { deletingPost.value = post }
}
