/*
 * Holds an Int id and Long message ids that Gson fills from message_ids.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class AdminChannelPostCreateResult(
    val id: Int = 0,
    @SerializedName("message_ids") val messageIds: List<Long> = emptyList()
)
