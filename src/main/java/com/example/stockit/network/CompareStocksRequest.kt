package com.example.stockit.network

/** 多股对比请求体 */
data class CompareStocksRequest(
    val symbols: List<String>,
    val cache: Boolean = true
)
