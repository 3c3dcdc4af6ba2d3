/*
 * Pairs a total count with a list of admin trade items; both default to empty.
 */
package com.example.stockit.data.model

data class AdminTradeListData(
    val total: Int = 0,
    val list: List<AdminTradeItem> = emptyList()
)
