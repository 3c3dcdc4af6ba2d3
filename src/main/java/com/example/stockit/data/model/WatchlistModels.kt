package com.example.stockit.data.model

/**
 * Display-ready row: price and change stay preformatted strings, and isUp picks the colour
 * separately from the text.
 */
data class WatchlistStock(
    val symbol: String,     // 股票代码，如 "600519"
    val name: String,       // 股票名称，如 "贵州茅台"
    val price: String,      // 实时价格
    val change: String,     // 涨跌幅
    val isUp: Boolean,       // 是否上涨 (用于给涨跌幅换色)
    val description: String = "",
    val updatedAt: String = "--"
)
