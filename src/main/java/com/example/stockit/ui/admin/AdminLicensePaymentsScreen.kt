package com.example.stockit.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import com.example.stockit.ui.l5b.LocalL5bPalette

/**
 * Item order is fixed: summary, actions, payments, events, metrics, unmatched.
 */
@Composable
fun AdminLicensePaymentsScreen(state: AdminUiState) {
    val palette = LocalL5bPalette.current
    // Summary stays null until payments load; SummarySection must accept null.
    val summary = state.licensePayments?.summary

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { SummarySection(summary, palette) }
        item { ActionsSection(state, palette) }
        item { HeaderSection(palette) }
        // Keys are prefixed per list ("lp-", "ev-", "tx-") so ids from different lists never
        // collide; LazyColumn requires keys to be unique across the whole column.
        items(state.licensePayments?.list ?: emptyList(), key = { "lp-${it.id}" }) { PaymentRow(it, palette) }
        // Shown only when payments are null or empty, so the header is never left without either
        // rows or a placeholder.
        if (state.licensePayments?.list.isNullOrEmpty()) item { EmptyPaymentsSection(palette) }
        item { FooterSection(palette) }
        items(state.licenseEvents?.list ?: emptyList(), key = { "ev-${it.id}" }) { EventRow(it, palette) }
        item { MetricsSection(palette) }
        items(state.licenseUnmatched?.list ?: emptyList(), key = { "tx-${it.id}" }) { UnmatchedRow(it, palette) }
        // Unmatched transactions get the same placeholder rule; the event list has none, so no
        // events just means no rows under the footer.
        if (state.licenseUnmatched?.list.isNullOrEmpty()) item { EmptyUnmatchedSection(palette) }
    }
}

@Composable
private fun SurfaceRow(content: @Composable () -> Unit) {
    val palette = LocalL5bPalette.current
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
