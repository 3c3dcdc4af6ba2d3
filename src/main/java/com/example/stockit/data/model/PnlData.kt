package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** Realised profit over one period ("7", "30" or "all"). */
data class PnlData(
    @SerializedName("total_profit") val totalProfit: Double? = null,
    @SerializedName("win_rate") val winRate: Double? = null,
    @SerializedName("win_count") val winCount: Int? = null,
    @SerializedName("loss_count") val lossCount: Int? = null,
    @SerializedName("closed_count") val closedCount: Int? = null
)
