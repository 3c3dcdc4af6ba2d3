package com.example.stockit.ui.screens.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.Holding
import com.example.stockit.data.model.Stock
import com.example.stockit.ui.l5b.fmtMoney

@Composable
private fun StockCard(title: String, isLoading: Boolean, modifier: Modifier, content: @Composable () -> Unit) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.semantics { heading() })
            if (isLoading) CircularProgressIndicator(Modifier.padding(8.dp)) else content()
        }
    }
}

@Composable
fun AccessibleHeader(
    stockSymbol: String,
    stockData: Stock?,
    onBackClick: () -> Unit,
    onWatchlistClick: () -> Unit,
    isInWatchlist: Boolean,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier
) {
    Row(modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
        Column(Modifier.weight(1f)) {
            Text(stockSymbol, style = MaterialTheme.typography.titleLarge, modifier = Modifier.semantics { heading() })
            Text(stockData?.name ?: "—", style = MaterialTheme.typography.bodySmall)
        }
        // Only a signed-in account has a watchlist.
        if (isLoggedIn) {
            IconButton(onClick = onWatchlistClick) {
                Icon(
                    if (isInWatchlist) Icons.Filled.Star else Icons.Filled.StarBorder,
                    if (isInWatchlist) "Remove from watchlist" else "Add to watchlist"
                )
            }
        }
    }
}

@Composable
fun AccessiblePriceCard(stockData: Stock?, isLoading: Boolean, modifier: Modifier = Modifier) {
    StockCard("Price", isLoading, modifier) {
        if (stockData == null) {
            Text("No price data")
        } else {
            Text(fmtMoney(stockData.price), style = MaterialTheme.typography.headlineMedium)
            Text("${if (stockData.change >= 0) "+" else ""}${fmtMoney(stockData.change)}")
        }
    }
}

@Composable
fun AccessibleChartCard(
    chartData: List<ChartPoint>,
    selectedTimeFrame: String,
    onTimeFrameSelected: (String) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    StockCard("Chart", isLoading, modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("1D", "1W", "1M", "1Y").forEach { frame ->
                FilterChip(
                    selected = frame == selectedTimeFrame,
                    onClick = { onTimeFrameSelected(frame) },
                    label = { Text(frame) }
                )
            }
        }
        if (chartData.isEmpty()) {
            Text("No chart data")
        } else {
            chartData.forEach { Text("${it.label}  ${fmtMoney(it.price)}") }
        }
    }
}

@Composable
fun AccessibleStatisticsCard(
    stockData: Stock?,
    stockDetails: Map<String, String>,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    StockCard("Statistics", isLoading, modifier) {
        if (stockData == null && stockDetails.isEmpty()) Text("No statistics")
        stockData?.let { Text("Market cap  ${it.marketCap}") }
        stockDetails.forEach { (label, value) -> Text("$label  $value") }
    }
}

@Composable
fun AccessibleHoldingsCard(userHolding: Holding?, isLoading: Boolean, modifier: Modifier = Modifier) {
    StockCard("Your holding", isLoading, modifier) {
        if (userHolding == null) {
            Text("You don't hold this stock")
        } else {
            Text("${userHolding.amount ?: 0.0} @ ${fmtMoney(userHolding.entryPrice)}")
            Text("P/L ${fmtMoney(userHolding.profit)}")
        }
    }
}

@Composable
fun AccessibleTradingButtons(
    stockSymbol: String,
    currentPrice: Double,
    onBuyClick: () -> Unit,
    onSellClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Button(onClick = onBuyClick, modifier = Modifier.weight(1f)) { Text("Buy $stockSymbol at ${fmtMoney(currentPrice)}") }
        OutlinedButton(onClick = onSellClick, modifier = Modifier.weight(1f)) { Text("Sell $stockSymbol") }
    }
}
