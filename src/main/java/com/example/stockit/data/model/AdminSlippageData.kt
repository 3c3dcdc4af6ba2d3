package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 管理后台 - 滑点防护统计 */
data class AdminSlippageData(
    val total: Int = 0,
    @SerializedName("by_kind") val byKind: Map<String, Int> = emptyMap(),
    @SerializedName("by_user") val byUser: List<AdminSlippageUser> = emptyList(),
    @SerializedName("by_symbol") val bySymbol: List<AdminSlippageSymbol> = emptyList(),
    val recent: List<AdminSlippageRecent> = emptyList()
)
