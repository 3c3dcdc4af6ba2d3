package com.example.stockit.data.model

/**
 * 后端返回的 data 结构。
 * 注意：list 内部字段仍以 snake_case 为主，因此继续用 AccountOverview 的 SerializedName 映射。
 */
data class AccountOverviewData(
    val list: List<AccountOverview>? = null,
)
