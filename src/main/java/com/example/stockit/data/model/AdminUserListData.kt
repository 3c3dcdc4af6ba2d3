/*
 * Bundles a list of admin user rows with a total count and a summary.
 */
package com.example.stockit.data.model

data class AdminUserListData(
    val total: Int = 0,
    val list: List<AdminUserItem> = emptyList(),
    val summary: AdminUserSummary = AdminUserSummary(),
)
