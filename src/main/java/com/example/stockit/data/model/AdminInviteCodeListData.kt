/*
 * Pairs a total count with invite codes; nothing checks total against the list's size.
 */
package com.example.stockit.data.model

data class AdminInviteCodeListData(
    val total: Int = 0,
    val list: List<AdminInviteCodeItem> = emptyList()
)
