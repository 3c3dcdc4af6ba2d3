/*
 * Renders the admin license-payment page as one scrolling LazyColumn: four summary metrics, the
 * payment watcher's status card, the payment orders, the payment event log and the unmatched
 * on-chain transfers. Everything comes from a single AdminUiState snapshot, and each nullable
 * sub-state falls back to an empty list, a zero or a dash, so the screen draws before any data
 * arrives. The screen reads the palette once and passes it down to each section, while SurfaceRow
 * and MiniMetric read it from the composition local themselves. The three internal Details
 * functions draw the body of one order, event or transaction, and orderStatus turns order status
 * codes into labels.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.AdminLicenseChainTransactionItem
import com.example.stockit.data.model.AdminLicensePaymentEventItem
import com.example.stockit.data.model.AdminLicensePaymentItem
import com.example.stockit.data.model.AdminLicensePaymentSummary
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.LocalL5bPalette
import com.example.stockit.ui.l5b.dateOnly
import com.example.stockit.ui.l5b.prettyTime

/**
 * Item order is fixed: summary, watcher, payments, events, unmatched.
 */
@Composable
fun AdminLicensePaymentsScreen(state: AdminUiState) {
    val palette = LocalL5bPalette.current
    // May be null before payments load; SummarySection then shows zero for every metric.
    val summary = state.licensePayments?.summary

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // These fixed items have no key, while the list rows below carry prefixed keys.
        item { SummarySection(summary, palette) }
        item { WatcherSection(state, palette) }
        item { PaymentsHeading(palette) }
        // A null payments state is treated as an empty list, so items() gets a count of zero
        // rather than failing.
        val payments = state.licensePayments?.list ?: emptyList()
        // The lp-, ev- and tx- prefixes keep keys unique across the three lists sharing this
        // LazyColumn, because Compose rejects duplicate keys even when the ids come from different
        // tables. The key lambda here receives the item itself, not the index, hence the cast.
        items(payments.size, key = AdminLicensePaymentKey({ "lp-${(it as AdminLicensePaymentItem).id}" }, payments), contentType = AdminLicensePaymentContentType(AdminLicensePaymentNullContentType, payments)) {
            // Builds a row renderer from the list and palette, then invokes it with this item
            // scope and the row index.
            AdminLicensePaymentItemContent(payments, palette)(this, it)
        }
        // This checks the same condition as payments being empty, so the placeholder appears
        // exactly when no payment rows are emitted.
        if (state.licensePayments?.list.isNullOrEmpty()) item { EmptyPaymentsSection(palette) }
        item { EventsHeading(palette) }
        val events = state.licenseEvents?.list ?: emptyList()
        items(events.size, key = AdminLicensePaymentEventKey({ "ev-${(it as AdminLicensePaymentEventItem).id}" }, events), contentType = AdminLicensePaymentEventContentType(AdminLicenseListNullContentType, events)) {
            AdminLicensePaymentEventItemContent(events, palette)(this, it)
        }
        item { UnmatchedHeading(palette) }
        val unmatched = state.licenseUnmatched?.list ?: emptyList()
        // Unlike the two lists above, this key is derived directly from the index.
        items(unmatched.size, key = { "tx-${unmatched[it].id}" }, contentType = AdminLicenseChainTransactionContentType(AdminLicenseListNullContentType, unmatched)) {
            AdminLicenseChainTransactionItemContent(unmatched, palette)(this, it)
        }
        // Unmatched transactions get the same placeholder rule; the event list has none, so no
        // events just means no rows under their heading.
        if (state.licenseUnmatched?.list.isNullOrEmpty()) item { EmptyUnmatchedSection(palette) }
    }
}

@Composable
internal fun SurfaceRow(content: @Composable () -> Unit) {
    val palette = LocalL5bPalette.current
    // Shares its translucent rounded background with MiniMetric so cards and metrics look alike.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(palette.surface.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) { content() }
}

@Composable
private fun RowScope.MiniMetric(label: String, value: String, color: Color) {
    val palette = LocalL5bPalette.current
    Column(
        modifier = Modifier
            .weight(1f)
            .background(palette.surface.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Text(label, color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
        Spacer(Modifier.height(4.dp))
        Text(value, color = color, fontWeight = FontWeight.Bold)
    }
}

// Maps a raw order status to its display label; unknown values are shown as-is.
private fun orderStatus(status: String?) = when (status) {
    "pending" -> "待支付"
    "confirming" -> "确认中"
    "grace" -> "延迟到账监控"
    "applied" -> "已续期"
    "review" -> "人工复核"
    "expired" -> "已过期"
    else -> status ?: "未知"
}

@Composable
private fun SummarySection(summary: AdminLicensePaymentSummary?, palette: L5bPalette) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Counts default to 0 when the summary is missing, and the amount defaults to the string
        // "0" because it is displayed as given.
        MiniMetric("今日订单", "${summary?.todayCount ?: 0}", palette.textPrimary)
        MiniMetric("今日到账", summary?.todayAmount ?: "0", palette.positive)
        MiniMetric("待支付", "${summary?.pending ?: 0}", palette.warning)
        MiniMetric("待复核", "${summary?.review ?: 0}", palette.negative)
    }
}

/** The payment watcher's state: whether it runs, its last scan, its error and the orders it waits on. */
@Composable
private fun WatcherSection(state: AdminUiState, palette: L5bPalette) {
    val watcher = state.licenseWatcher
    SurfaceRow {
        Text("到账监听", color = palette.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            if (watcher?.enabled == true) "运行中 · ${watcher.status ?: "—"}" else "未启用",
            color = if (watcher?.enabled == true) palette.positive else palette.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            "最近扫描 ${prettyTime(watcher?.lastScan)} · 待匹配订单 ${watcher?.pendingOrders ?: 0} · 已过期 ${state.licensePayments?.summary?.expired ?: 0}",
            color = palette.textMuted,
            style = MaterialTheme.typography.labelSmall,
        )
        // Blank or null errors add no line, so a healthy watcher shows only the first three lines.
        watcher?.error?.takeIf { it.isNotBlank() }?.let { Text(it, color = palette.negative, style = MaterialTheme.typography.bodySmall) }
    }
}

@Composable
private fun PaymentsHeading(palette: L5bPalette) = SectionText("支付订单", palette)

@Composable
private fun EmptyPaymentsSection(palette: L5bPalette) = SectionText("暂无支付订单", palette, empty = true)

@Composable
private fun EventsHeading(palette: L5bPalette) = SectionText("支付日志", palette)

@Composable
private fun UnmatchedHeading(palette: L5bPalette) = SectionText("未匹配到账", palette)

@Composable
private fun EmptyUnmatchedSection(palette: L5bPalette) = SectionText("暂无未匹配的链上到账", palette, empty = true)

/** A list's heading, or the muted line that stands for an empty list. */
@Composable
private fun SectionText(text: String, palette: L5bPalette, empty: Boolean = false) {
    Text(
        text,
        color = if (empty) palette.textMuted else palette.textPrimary,
        style = if (empty) MaterialTheme.typography.bodySmall else MaterialTheme.typography.titleMedium,
    )
}

@Composable
internal fun AdminLicensePaymentItemDetails(item: AdminLicensePaymentItem, palette: L5bPalette) {
    Row {
        // The order number takes the remaining width, which pushes the status label to the right
        // edge.
        Text(item.orderNo ?: "—", modifier = Modifier.weight(1f), color = palette.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            orderStatus(item.status),
            color = when (item.status) {
                "applied" -> palette.positive
                "expired", "review" -> palette.negative
                else -> palette.warning
            },
            style = MaterialTheme.typography.labelSmall,
        )
    }
    Text(
        "${item.buyerNickname ?: item.buyerUsername ?: "—"} · ${item.planName ?: "—"} · ${item.payableAmount ?: "0"} USDT",
        color = palette.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
    Text(
        "下单 ${prettyTime(item.createdAt)}" +
            (if (item.appliedPermanent) " · 永久授权" else item.resultExpireAt?.let { " · 续期至 ${dateOnly(it)}" }.orEmpty()),
        color = palette.textMuted,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
internal fun AdminLicensePaymentEventItemDetails(item: AdminLicensePaymentEventItem, palette: L5bPalette) {
    Row {
        Text(item.eventType ?: "—", modifier = Modifier.weight(1f), color = palette.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(prettyTime(item.createdAt), color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
    }
    // A null message still emits an empty Text, keeping the row height steady.
    Text(item.message ?: "", color = palette.textSecondary, style = MaterialTheme.typography.bodySmall)
    // The hash line appears only when a hash exists, and it is clipped to one line.
    item.txHash?.let { Text("Tx $it", color = palette.textMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1) }
}

@Composable
internal fun AdminLicenseChainTransactionItemDetails(item: AdminLicenseChainTransactionItem, palette: L5bPalette) {
    Row {
        Text("${item.amount ?: "0"} USDT", modifier = Modifier.weight(1f), color = palette.textPrimary, fontWeight = FontWeight.SemiBold)
        // The status string is shown raw, not mapped through orderStatus, and it is always drawn
        // in the warning colour.
        Text(item.status ?: "—", color = palette.warning, style = MaterialTheme.typography.labelSmall)
    }
    // Long addresses are cut to one line rather than wrapping.
    Text("来自 ${item.fromAddress ?: "—"}", color = palette.textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    Text(
        "${prettyTime(item.blockTimestamp)} · Tx ${item.txHash ?: "—"}",
        color = palette.textMuted,
        style = MaterialTheme.typography.labelSmall,
        maxLines = 1,
    )
}
