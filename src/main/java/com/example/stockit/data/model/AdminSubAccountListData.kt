package com.example.stockit.data.model

import com.google.gson.annotations.SerializedName

/** 子账户列表响应 data。 */
data class AdminSubAccountListData(
    @SerializedName("parent_id") val parentId: Int = 0,
    @SerializedName("parent_username") val parentUsername: String = "",
    val list: List<AdminSubAccountItem> = emptyList(),
)
