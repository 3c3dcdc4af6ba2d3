/*
 * Shared formatting helpers and small Compose building blocks for the L5b screens. The string
 * helpers turn nullable numbers and timestamp strings into display text. When input is missing or
 * cannot be parsed, they fall back to zero, a dash, a default label or truncated raw text.
 * closedDaily buckets closed positions into a fixed-length daily series, which L5bPnlChart draws
 * as bars anchored at a zero line, with the first and last labels beneath. All composables take
 * their colors from LocalL5bPalette.current.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.ClosedPosition
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Null is formatted as 0.0, and Locale.US fixes comma grouping with a dot decimal, so 1234.5 gives
 * "1,234.50".
 */
internal fun fmtMoney(value: Double?): String = "%,.2f".format(Locale.US, value ?: 0.0)
/**
 * digits sets the number of decimal places (six by default) with no grouping, so 0.5 with digits 3
 * gives "0.500".
 */
internal fun fmtNumber(value: Double?, digits: Int = 6): String = "%.${digits}f".format(Locale.US, value ?: 0.0)
/**
 * Null and zero both count as non-negative and get a plus sign; negatives rely on the minus from
 * fmtMoney, so -3.2 gives "-3.20 USDT".
 */
internal fun fmtSignedMoney(value: Double?): String = "${if ((value ?: 0.0) >= 0) "+" else ""}${fmtMoney(value)} USDT"
/**
 * The value is printed as given, not multiplied by 100, and "%%" emits a literal percent sign, so
 * 12.3 gives "12.30%".
 */
internal fun fmtPercent(value: Double?, digits: Int = 2): String = "%.${digits}f%%".format(Locale.US, value ?: 0.0)
/**
 * Every "/USDT" occurrence is removed; null, blank or a bare "/USDT" yields a dash placeholder.
 */
internal fun shortSymbol(value: String?): String = (value ?: "").replace("/USDT", "").ifBlank { "—" }

/**
 * Maps both English reason keys and Chinese labels onto a smaller set of display labels, so
 * several inputs share one label, for example "take_profit" and "trailing_stop". Unmatched
 * non-blank values pass through unchanged, while null or blank falls back to the default
 * strategy-close label.
 */
internal fun reasonLabel(value: String?): String = when (value) {
    "固定止盈", "fixed_profit", "fixed" -> "固定止盈"
    "移动止盈止损", "移动止盈", "移动止损", "trailing_stop", "trailing", "take_profit" -> "移动止损"
    "止损", "stop_loss", "stop" -> "止损"
    "max_holding_days", "day" -> "持有到期"
    "首次买入", "first_buy", "first" -> "首次买入"
    "add" -> "加仓"
    "换仓", "swap" -> "换仓"
    "buy_not_filled" -> "买入未成交"
    "手动加仓" -> "加仓"
    "manual_add" -> "手动加仓"
    "手动平仓", "手动完全平仓", "manual_close", "manual" -> "手动平仓"
    "手动开仓", "manual_open" -> "手动开仓"
    "策略加仓" -> "加仓"
    "超时清仓" -> "持有到期"
    else -> value.ifNullOrBlank { "策略平仓" }
}

/**
 * A variant of ifBlank that also accepts a null receiver, which lets reasonLabel hand over its
 * nullable input directly.
 */
private fun String?.ifNullOrBlank(default: () -> String): String = if (isNullOrBlank()) default() else this

/**
 * A space between date and time is swapped for 'T' so that LocalDateTime.parse accepts the ISO
 * form, and the result is shown as month-day hour:minute. If parsing fails, the first 16 raw
 * characters are shown instead.
 */
internal fun prettyTime(value: String?): String {
    if (value.isNullOrBlank()) return "—"
    return runCatching {
        LocalDateTime.parse(value.replace(' ', 'T')).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"))
    }.getOrElse { value.take(16) }
}

/**
 * Uses the same parsing and returns only the ISO date part, or the first 10 raw characters on
 * failure; null or blank gives the unknown-date label.
 */
internal fun dateOnly(value: String?): String {
    if (value.isNullOrBlank()) return "未知日期"
    return runCatching { LocalDateTime.parse(value.replace(' ', 'T')).toLocalDate().toString() }.getOrElse { value.take(10) }
}

/**
 * Returns hour:minute; if parsing fails, the last five characters of the raw text are shown.
 */
internal fun clockOnly(value: String?): String {
    if (value.isNullOrBlank()) return "—"
    return runCatching { LocalDateTime.parse(value.replace(' ', 'T')).format(DateTimeFormatter.ofPattern("HH:mm")) }.getOrElse { value.takeLast(5) }
}

/**
 * The text column takes the remaining width through weight, so the optional trailing slot keeps
 * its natural size at the right, bottom-aligned with the title.
 */
@Composable
internal fun L5bSectionTitle(
    eyebrow: String? = null,
    title: String,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val palette = LocalL5bPalette.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            if (!eyebrow.isNullOrBlank()) {
                // The eyebrow is upper-cased with Locale.ROOT so its casing does not depend on the
                // device language, and its letter spacing is widened to 1.4 times the labelSmall
                // value.
                Text(
                    eyebrow.uppercase(Locale.ROOT),
                    color = palette.accent,
                    letterSpacing = MaterialTheme.typography.labelSmall.letterSpacing * 1.4f,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Text(title, color = palette.textPrimary, style = MaterialTheme.typography.titleLarge)
            if (!subtitle.isNullOrBlank()) Text(subtitle, color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
        }
        trailing?.invoke()
    }
}

/** 带彩色圆点的状态徽章。 */
@Composable
internal fun L5bStatusPill(text: String, color: Color, background: Color, dot: Boolean = true) {
    // RoundedCornerShape(50) is a percentage, which gives fully rounded ends; the border reuses
    // the text color at 22% alpha.
    Surface(
        shape = RoundedCornerShape(50),
        color = background,
        border = BorderStroke(1.dp, color.copy(alpha = 0.22f)),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (dot) Box(Modifier.size(5.dp).background(color, CircleShape))
            Text(text, color = color, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** 并排指标条。 */
@Composable
internal fun L5bMetricStrip(
    items: List<Triple<String, String, Color?>>,
    modifier: Modifier = Modifier,
) {
    // Each item is a label, a value and an optional value color; a null color falls back to
    // textPrimary.
    val palette = LocalL5bPalette.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = palette.surface.copy(alpha = 0.78f),
        border = BorderStroke(1.dp, palette.border),
    ) {
        Row(
            modifier = Modifier.padding(vertical = 15.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every column gets equal weight, so items share the width evenly regardless of text
            // length; long values are cut to one line with an ellipsis.
            items.forEachIndexed { index, (label, value, valueColor) ->
                Column(
                    modifier = Modifier.weight(1f).padding(horizontal = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(label, color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
                    Text(
                        value,
                        color = valueColor ?: palette.textPrimary,
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // A divider is drawn only between columns, so n items produce n-1 dividers.
                if (index < items.lastIndex) {
                    Box(Modifier.width(1.dp).height(34.dp).background(palette.border))
                }
            }
        }
    }
}

/**
 * Card container with full width, 22dp corners and the surface color at 90% alpha; content is
 * passed straight to Surface.
 */
@Composable
internal fun L5bSectionSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val palette = LocalL5bPalette.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = palette.surface.copy(alpha = 0.90f),
        border = BorderStroke(1.dp, palette.border),
        content = content,
    )
}

@Composable
internal fun L5bEmptyState(text: String, modifier: Modifier = Modifier) {
    // Shows a centered inbox icon above a muted message, padded 42dp top and bottom.
    val palette = LocalL5bPalette.current
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 42.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        Icon(Icons.Outlined.Inbox, null, modifier = Modifier.size(32.dp), tint = palette.textMuted)
        Text(text, color = palette.textMuted, style = MaterialTheme.typography.bodyMedium)
    }
}

// ─── 通用收益柱状图 ────────────────────────────────

@Composable
internal fun L5bPnlChart(
    values: List<Pair<String, Double>>,
    modifier: Modifier = Modifier,
    height: Dp = 176.dp,
) {
    val palette = LocalL5bPalette.current
    // Values smaller than 0.0001 in absolute size count as zero. If every value does, including an
    // empty list, placeholder text of the same height is shown and the label row is skipped.
    val hasData = values.any { kotlin.math.abs(it.second) >= 0.0001 }
    if (!hasData) {
        Box(modifier.fillMaxWidth().height(height), contentAlignment = Alignment.Center) {
            Text("暂无收益曲线数据", color = palette.textMuted, style = MaterialTheme.typography.bodyMedium)
        }
        return
    }
    // The top of the scale is at least 1.0 and the bottom always includes zero, and span is at
    // least 1. For values 5 and -3, maxV is 5 and span is 8, so the zero line sits 5/8 of the way
    // down. For values that are all -2, maxV is 1 and span is 3.
    val maxV = max(1.0, values.maxOf { it.second })
    val minV = values.minOf { it.second }
    val span = max(maxV - min(0.0, minV), 1.0)
    Canvas(modifier.fillMaxWidth().height(height)) {
        val padX = 8.dp.toPx()
        val right = size.width - 8.dp.toPx()
        val padBottom = 10.dp.toPx()
        val top = padBottom
        val bottom = size.height - 22.dp.toPx()
        val plotH = bottom - top
        // zeroY is the baseline's pixel position: maxV/span of the plot height below top.
        val zeroY = top + (maxV / span * plotH).toFloat()
        // Draws four evenly spaced grid lines: at top, one third, two thirds and bottom.
        repeat(4) { i ->
            val y = top + plotH * i / 3f
            drawLine(palette.border.copy(alpha = 0.72f), Offset(padX, y), Offset(right, y), strokeWidth = 1f)
        }
        drawLine(
            color = palette.textMuted.copy(alpha = 0.58f),
            start = Offset(padX, zeroY),
            end = Offset(right, zeroY),
            strokeWidth = 1.2f,
        )
        // Each entry gets an equal slot, and its bar is 54% of the slot capped at 14dp, centered
        // in the slot. values is non-empty here because hasData needed at least one entry.
        val slot = (right - padX) / values.size.coerceAtLeast(1)
        val bw = min(14.dp.toPx(), slot * 0.54f)
        values.forEachIndexed { idx, (_, value) ->
            val bh = max(2.dp.toPx(), (kotlin.math.abs(value) / span).toFloat() * plotH)
            val x = padX + idx * slot + (slot - bw) / 2f
            // Positive bars grow up from the baseline and negative bars hang down from it; the
            // gradient fades to 52% alpha from the top of the bar to its bottom.
            val y = if (value >= 0) zeroY - bh else zeroY
            val color = if (value >= 0) palette.positive else palette.negative
            drawRoundRect(
                brush = Brush.verticalGradient(listOf(color, color.copy(alpha = 0.52f)), startY = y, endY = y + bh),
                topLeft = Offset(x, y),
                size = Size(bw, bh),
                cornerRadius = CornerRadius(4.dp.toPx()),
            )
        }
    }
    // Only the first and last labels are shown, at the two ends. The row is emitted as a sibling
    // of the Canvas, so it sits below the bars only when the parent lays children out vertically.
    Row(Modifier.fillMaxWidth().padding(top = 2.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(values.first().first, color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
        Text(values.last().first, color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
    }
}

/** 把已平仓单按日汇总为最近 N 天的日收益。 */
internal fun closedDaily(rows: List<ClosedPosition>, days: Int = 30): List<Pair<String, Double>> {
    // The window is the last `days` calendar days including today by the device clock, so days =
    // 30 starts 29 days before today.
    val end = LocalDate.now()
    val start = end.minusDays((days - 1).toLong())
    // Rows with no closedTime, an unparsable time or a day outside the window are dropped; a
    // missing profit counts as 0.0.
    val parsed = rows.mapNotNull { row ->
        val ts = row.closedTime ?: return@mapNotNull null
        val day = runCatching { LocalDateTime.parse(ts.replace(' ', 'T')).toLocalDate() }.getOrNull() ?: return@mapNotNull null
        if (day in start..end) day to (row.profit ?: 0.0) else null
    }
    // Profits on the same day are summed. Every day in the window is then emitted in order, with
    // 0.0 for days without closes, so the result has exactly `days` entries, or none when days is
    // zero or negative.
    val grouped = parsed.groupBy({ it.first }, { it.second }).mapValues { it.value.sum() }
    return (0 until days).map { offset ->
        val day = start.plusDays(offset.toLong())
        // The label keeps only month/day and drops the year.
        day.format(DateTimeFormatter.ofPattern("MM/dd")) to (grouped[day] ?: 0.0)
    }
}

/** 账户显示名，为空时回退为默认名称。 */
internal fun accountDisplay(name: String?): String =
    (name ?: "").ifBlank { "交易账户" }

@Composable
internal fun L5bHorizontalRule(modifier: Modifier = Modifier) {
    val palette = LocalL5bPalette.current
    // A 1dp full-width line in the border color, drawn as a Spacer with a background.
    Spacer(modifier.fillMaxWidth().height(1.dp).background(palette.border))
}
