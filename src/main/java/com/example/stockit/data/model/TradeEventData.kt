/*
 * Wraps a list of trade events together with a latest_id; both may be null.
 */
package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

data class TradeEventData(
    @SerializedName("latest_id")
    val latestId: Int? = null,
    val events: List<TradeEvent>? = null
)
