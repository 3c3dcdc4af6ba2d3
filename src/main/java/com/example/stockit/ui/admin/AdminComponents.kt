package com.example.stockit.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.stockit.ui.l5b.L5bSectionSurface
import com.example.stockit.ui.l5b.LocalL5bPalette

// Small widgets the admin screens share.

/** A filter or sort chip: accent colours while selected. */
@Composable
internal fun SortChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Colours come from the palette in scope, so chips follow the light or dark theme.
    val palette = LocalL5bPalette.current
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = palette.surface,
            labelColor = palette.textMuted,
            selectedContainerColor = palette.accentSoft,
            selectedLabelColor = palette.accent,
        ),
    )
}

/** The surface that holds a screen's filters, stacked in a column. */
@Composable
internal fun AdminFilterPanel(content: @Composable ColumnScope.() -> Unit) {
    // All filter rows get 14 dp padding and 10 dp between rows.
    L5bSectionSurface {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
    }
}

/** Previous / next over 1-based pages; a list with no rows still counts as one page. */
@Composable
internal fun AdminPager(page: Int, pages: Int, onPageChange: (Int) -> Unit) {
    val palette = LocalL5bPalette.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Disabled on page 1, so onPageChange never gets a page below 1 from here.
        OutlinedButton(onClick = { onPageChange(page - 1) }, enabled = page > 1) { Text("上一页") }
        // A page count of 0 is shown as 1, e.g. "第 1 / 1 页" for an empty list.
        Text(
            "第 $page / ${pages.coerceAtLeast(1)} 页",
            modifier = Modifier.weight(1f),
            color = palette.textSecondary,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
        // Disabled once page reaches pages. With pages 0 or 1, next is never enabled.
        OutlinedButton(onClick = { onPageChange(page + 1) }, enabled = page < pages) { Text("下一页") }
    }
}

/** Page count for a total at a page size. */
internal fun pageCount(total: Int, pageSize: Int): Int = ((total + pageSize - 1) / pageSize).coerceAtLeast(1)

/** A label on the left and its value on the right. */
@Composable
internal fun DetailLine(label: String, value: String) {
    val palette = LocalL5bPalette.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
        // The value takes its natural width. The label's weight absorbs the remaining space.
        Text(value, color = palette.textPrimary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.End)
    }
}

/** A label with a switch at the end of the line; the whole line toggles it. */
@Composable
internal fun ToggleLine(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val palette = LocalL5bPalette.current
    // The row owns the toggle behaviour and its switch role, so the whole line is one tap target.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = palette.textSecondary)
        // A null callback leaves the switch display-only, so a tap is not handled twice.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** One channel event with its check box; the whole line toggles it. */
@Composable
internal fun ChannelEventRow(key: String, label: String, selected: Set<String>, onToggle: () -> Unit) {
    val palette = LocalL5bPalette.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box calls onToggle as well as the row, so a tap on either flips the key once.
        Checkbox(checked = key in selected, onCheckedChange = { onToggle() })
        Text(label, color = palette.textPrimary, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Whether an action can run, and the reason when it can't. */
internal fun actionAllowedText(allowed: Boolean, action: String, blockReason: String?): String =
    if (allowed) "可$action" else "不可$action：${blockReason?.takeIf { it.isNotBlank() } ?: "原因未知"}"

/** Profit colour for an amount; zero counts as profit. */
@Composable
internal fun amountColor(value: Double): Color {
    val palette = LocalL5bPalette.current
    // Example: 0.0 uses positive, -0.01 uses negative.
    return if (value >= 0) palette.positive else palette.negative
}

/** The set with the value added, or removed when it is already there. */
internal fun Set<String>.toggle(value: String): Set<String> = if (value in this) this - value else this + value

/** Asks before a destructive action; the confirm button shows the given label. */
@Composable
internal fun AdminConfirmDialog(
    title: String,
    text: String,
    confirmLabel: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm button is always enabled here.
    AdminFormDialog(title, confirmLabel, onConfirm = onConfirm, onDismiss = onDismiss) { Text(text) }
}

/** Asks before deleting the pending item; confirming deletes it, either button clears it. */
@Composable
internal fun <T : Any> AdminDeleteDialog(pending: MutableState<T?>, title: String, text: (T) -> String, onDelete: (T) -> Unit) {
    // Shows nothing while no item is pending. Setting pending to an item opens the dialog.
    val item = pending.value ?: return
    val palette = LocalL5bPalette.current
    // The item is captured before confirming. AdminFormDialog clears pending first, but onDelete
    // still receives that item.
    AdminConfirmDialog(title, text(item), { ConfirmDeleteLabel(palette)(this) }, { onDelete(item) }, { pending.value = null })
}

/** A dialog of fields with a confirm and a cancel button; confirming closes it. */
@Composable
internal fun AdminFormDialog(
    title: String,
    confirmLabel: @Composable RowScope.() -> Unit,
    confirmEnabled: Boolean = true,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Confirm calls onDismiss before onConfirm, so the dialog closes even if onConfirm throws.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp), content = content) },
        confirmButton = {
            TextButton(onClick = { onDismiss(); onConfirm() }, enabled = confirmEnabled, content = confirmLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The scrolling list every module screen is laid out in. */
@Composable
internal fun AdminScreenList(content: LazyListScope.() -> Unit) {
    // 16 dp padding around the list and 12 dp between items.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}
