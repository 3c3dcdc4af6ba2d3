package com.example.stockit.ui.admin

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.AdminChannelPostData
import com.example.stockit.data.model.AdminConfigItem
import com.example.stockit.data.model.AdminTimelineItem
import com.example.stockit.ui.l5b.L5bEmptyState
import com.example.stockit.ui.l5b.L5bPalette
import com.example.stockit.ui.l5b.L5bSectionSurface
import com.example.stockit.ui.l5b.L5bSectionTitle
import com.example.stockit.ui.l5b.L5bStatusPill
import com.example.stockit.ui.l5b.LocalL5bPalette
import com.example.stockit.ui.l5b.prettyTime

// Global config and emergency stop, bot config and channel posts, timeline.

/** The values edited away from what the server holds, as text, for saveGlobalConfig. */
internal fun changedConfigValues(groups: Map<String, List<AdminConfigItem>>, edits: Map<String, Any>): Map<String, String> {
    // Server values by config key across all groups; if a key appears in more than one group, the
    // last one wins.
    val current = groups.values.flatten().associate { it.key to it.value }
    // Edits are compared as strings, so a toggle set back to its server value (true against
    // "true") drops out, and a key the server lacks always counts as changed.
    return edits.mapValues { it.value.toString() }.filter { (key, value) -> current[key] != value }
}

@Composable
fun AdminGlobalConfigScreen(state: AdminUiState, model: AdminViewModel) {
    val palette = LocalL5bPalette.current
    // Names of the open categories; every group starts closed.
    val expanded = remember { mutableStateOf(emptySet<String>()) }
    // Pending edits by config key; values are Boolean from switches or String from text fields.
    val edits = remember { mutableStateMapOf<String, Any>() }
    val confirmStop = remember { mutableStateOf(false) }
    // Keyed on Unit, so the config loads once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { model.loadGlobalConfig() }

    val categories = state.globalConfig.keys.toList()
    // Recomputed on every recomposition, so the save button's count follows each edit.
    val changed = changedConfigValues(state.globalConfig, edits)
    AdminScreenList {
        item {
            L5bSectionSurface {
                Column(Modifier.padding(14.dp)) {
                    // Turning the stop on asks first; turning it off goes straight to the server.
                    ToggleLine("紧急停止（暂停全站交易）", state.emergencyStop) { on ->
                        if (on) confirmStop.value = true else model.setEmergencyStop(false)
                    }
                    Text(
                        if (state.emergencyStop) "紧急停止已开启，全站不再开新仓" else "交易正常运行",
                        color = if (state.emergencyStop) palette.negative else palette.positive,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        if (categories.isEmpty()) item { L5bEmptyState("暂无全局参数") }
        items(
            categories.size,
            key = AdminGlobalItemKey({ "cfg-$it" }, categories),
            contentType = AdminGlobalItemContentType(AdminGlobalItemDefaultContentType(), categories),
            itemContent = AdminGlobalItemContent(categories, state, expanded, palette, edits),
        )
        item {
            Button(
                onClick = { model.saveGlobalConfig(changed); edits.clear() },
                enabled = changed.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (changed.isEmpty()) "无修改" else "保存 ${changed.size} 项修改") }
        }
    }

    // The dialog shows while confirmStop is true; only onDismiss sets it back to false.
    if (confirmStop.value) {
        AdminConfirmDialog(
            title = "开启紧急停止",
            text = "开启后全站将暂停交易，确定开启？",
            confirmLabel = { Text("确认开启", color = palette.negative) },
            onConfirm = { model.setEmergencyStop(true) },
            onDismiss = { confirmStop.value = false },
        )
    }
}

/** One config group: its title toggles it open; open, each value can be edited in place. */
internal fun AdminGlobalSectionContent(
    expanded: Boolean,
    category: String,
    palette: L5bPalette,
    configItems: List<AdminConfigItem>,
    expandedCategories: MutableState<Set<String>>,
    edits: SnapshotStateMap<String, Any>,
): @Composable () -> Unit = {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { expandedCategories.value = expandedCategories.value.toggle(category) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(category, Modifier.weight(1f), color = palette.textPrimary, style = MaterialTheme.typography.titleMedium)
            Text("${configItems.size} 项 ${if (expanded) "▲" else "▼"}", color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
        }
        if (expanded) {
            configItems.forEach { item ->
                val value = edits[item.key]?.toString() ?: item.value
                // Both "bool" and "boolean" get a switch; every other type, unknown ones included,
                // is edited as text.
                if (item.type == "bool" || item.type == "boolean") {
                    // A blank label falls back to the key. The switch is on only for the exact
                    // string "true", so "True" or "1" shows as off.
                    ToggleLine(item.label.ifBlank { item.key }, value == "true") { edits[item.key] = it }
                } else {
                    OutlinedTextField(
                        value = value,
                        onValueChange = { edits[item.key] = it },
                        label = { Text(item.label.ifBlank { item.key }) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                if (item.desc.isNotBlank() || item.effect.isNotBlank()) {
                    // Blank parts are dropped before joining, so desc "x" with a blank effect
                    // shows just "x".
                    Text(listOf(item.desc, item.effect).filter { it.isNotBlank() }.joinToString(" · "), color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/** The bot settings as the server's bot-config takes them; a blank token keeps the saved one. */
internal fun adminBotConfigPayload(
    username: MutableState<String>,
    enabled: MutableState<Boolean>,
    notice: MutableState<String>,
    channelEnabled: MutableState<Boolean>,
    channelId: MutableState<String>,
    events: MutableState<Set<String>>,
    batchSeconds: MutableState<String>,
    token: MutableState<String>,
): Map<String, Any?> = buildMap {
    // Username and channel id are trimmed; the notice is sent as typed.
    put("telegram_bot_username", username.value.trim())
    put("telegram_bot_enabled", enabled.value)
    put("system_notice", notice.value)
    put("telegram_channel_enabled", channelEnabled.value)
    put("telegram_channel_id", channelId.value.trim())
    put("telegram_channel_events", events.value.toList())
    // Empty or non-numeric text sends 0; for example, "30s" becomes 0.
    put("telegram_channel_batch_seconds", batchSeconds.value.toIntOrNull() ?: 0)
    token.value.trim().takeIf { it.isNotBlank() }?.let { put("telegram_bot_token", it) }
}

@Composable
fun AdminBotConfigScreen(state: AdminUiState, model: AdminViewModel) {
    val palette = LocalL5bPalette.current
    val config = state.botConfig
    val token = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val enabled = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf("") }
    val channelEnabled = remember { mutableStateOf(false) }
    val channelId = remember { mutableStateOf("") }
    val batchSeconds = remember { mutableStateOf("") }
    val events = remember { mutableStateOf(emptySet<String>()) }
    val postTitle = remember { mutableStateOf("") }
    val postCaption = remember { mutableStateOf("") }
    val scheduleAt = remember { mutableStateOf("") }
    val repeatType = remember { mutableStateOf("none") }
    val autoPin = remember { mutableStateOf(false) }
    val selectedImages = remember { mutableStateOf(emptyList<Uri>()) }
    val deletingPost = remember { mutableStateOf<AdminChannelPostData?>(null) }
    // At most ten images are kept, the first ten picked. A cancelled pick gives an empty list and
    // clears the selection.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        selectedImages.value = uris.take(10)
    }
    // The bot config and the channel posts load together with the module.
    LaunchedEffect(Unit) { model.loadBotConfig() }
    // The form starts from the server's settings and again whenever they change there.
    LaunchedEffect(config) {
        // Nothing to copy until the config has loaded.
        config ?: return@LaunchedEffect
        // The token field is emptied because the server never fills it here, and a blank token on
        // save keeps the saved one.
        token.value = ""
        username.value = config.telegramBotUsername
        enabled.value = config.telegramBotEnabled
        notice.value = config.systemNotice
        channelEnabled.value = config.telegramChannelEnabled
        channelId.value = config.telegramChannelId
        batchSeconds.value = config.telegramChannelBatchSeconds.toString()
        events.value = config.telegramChannelEvents.toSet()
    }

    AdminScreenList {
        item { L5bSectionTitle(eyebrow = "TELEGRAM", title = "机器人", subtitle = config?.telegramBotUsername?.let { "@$it" }) }
        item { AdminBotConfigItem(state, palette, model, token, username, enabled, notice)(this) }
        item { L5bSectionTitle(title = "频道推送") }
        item { AdminBotChannelItem(palette, model, channelEnabled, channelId, batchSeconds, events)(this) }
        item { with(SaveBotConfigButton(model, username, enabled, notice, channelEnabled, channelId, events, batchSeconds, token)) { invoke() } }
        item { L5bSectionTitle(title = "频道图文", subtitle = "新建、立即发送或加入定时队列") }
        item { with(BotPostSection(imagePicker, palette, postTitle, postCaption, scheduleAt, repeatType, autoPin, selectedImages, model)) { invoke() } }
        item { L5bSectionTitle(title = "频道任务", subtitle = "${state.channelPosts.size} 条") }
        if (state.channelPosts.isEmpty()) item { L5bEmptyState("暂无频道任务") }
        // Posts are keyed by id, so each card keeps its place and state when the list changes.
        items(state.channelPosts, key = { it.id }) { post ->
            AdminChannelPostCard(post, SendChannelPostAction(model, post)::invoke, DeleteChannelPostAction(post, deletingPost)::invoke)
        }
    }

    deletingPost.value?.let { post ->
        val deleteTelegram = remember(post.id) { mutableStateOf(false) }
        AdminFormDialog(
            title = "删除频道任务",
            confirmLabel = { ConfirmDeleteLabel(palette)(this) },
            onConfirm = { model.deleteChannelPost(post.id, deleteTelegram.value) },
            onDismiss = { deletingPost.value = null },
        ) {
            Text("确定删除「${post.title}」？")
            // Shown only when the post has channel messages; otherwise deleteTelegram stays false.
            if (post.messageIds.isNotEmpty()) ToggleLine("同时删除频道中的消息", deleteTelegram.value) { deleteTelegram.value = it }
        }
    }
}

@Composable
private fun AdminChannelPostCard(post: AdminChannelPostData, onSend: () -> Unit, onDelete: () -> Unit) {
    val palette = LocalL5bPalette.current
    L5bSectionSurface {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(post.title, Modifier.weight(1f), color = palette.textPrimary, style = MaterialTheme.typography.titleMedium)
                L5bStatusPill(
                    post.status.ifBlank { "—" },
                    if (post.status == "sent") palette.positive else if (post.status == "failed") palette.negative else palette.warning,
                    if (post.status == "sent") palette.positiveSoft else if (post.status == "failed") palette.negativeSoft else palette.warningSoft,
                )
            }
            Text(post.caption, color = palette.textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 3)
            Text(
                "图片 ${post.imageUrls.size} 张 · ${if (post.repeatType == "daily") "每天循环" else "单次"}" +
                    (if (post.autoPin) " · 置顶" else "") +
                    " · 定时 ${prettyTime(post.scheduledAt)} · 发送 ${prettyTime(post.sentAt)}",
                color = palette.textMuted,
                style = MaterialTheme.typography.labelSmall,
            )
            if (post.error.isNotBlank()) Text(post.error, color = palette.negative, style = MaterialTheme.typography.labelSmall)
            Row {
                TextButton(onClick = onSend) { Text("立即发送") }
                TextButton(onClick = onDelete) { DeleteLabel(palette)(this) }
            }
        }
    }
}

/** Display name of a timeline category; null is the "all" filter. */
internal fun categoryTitle(category: String?): String = when (category) {
    // Unknown categories show their raw value.
    null -> "全部"
    "feature" -> "功能"
    "fix" -> "修复"
    "release" -> "发布"
    "ops" -> "运维"
    "refactor" -> "重构"
    else -> category
}

/** Loads the timeline at a page, optionally with a new category filter. */
internal fun loadTimeline(
    viewModel: AdminViewModel,
    category: MutableState<String?>,
    page: MutableIntState,
    targetPage: Int,
    newCategory: String? = category.value,
) {
    // State is set before the load. The default newCategory keeps the current filter, so paging
    // alone never changes it.
    category.value = newCategory
    page.intValue = targetPage
    viewModel.loadTimeline(targetPage, newCategory)
}

@Composable
fun AdminTimelineScreen(state: AdminUiState, model: AdminViewModel) {
    val palette = LocalL5bPalette.current
    val category = remember { mutableStateOf<String?>(null) }
    val page = remember { mutableIntStateOf(1) }
    val editing = remember { mutableStateOf<AdminTimelineItem?>(null) }
    val showEditor = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf<AdminTimelineItem?>(null) }
    // Starts at page 1 with no category filter.
    LaunchedEffect(Unit) { loadTimeline(model, category, page, 1) }

    val list = state.timeline?.list.orEmpty()
    // Pages count from the total at 20 entries each; a timeline that has not loaded counts as
    // total 0.
    val pages = pageCount(state.timeline?.total ?: 0, 20)
    AdminScreenList {
        item { with(AdminTimelineMetricStrip(state.timeline, palette, pages, category, page)) { Content() } }
        item { with(AdminTimelineFilterItem(model, category, page, editing, showEditor)) { Content() } }
        if (list.isEmpty()) item { L5bEmptyState("暂无更新记录") }
        // The content type is always null, so all timeline rows share one type.
        items(list.size, key = TimelineItemKeyFunction({ it.id }, list), contentType = TimelineItemContentTypeFunction({ null }, list)) {
            TimelineItemContent(list, editing, showEditor, deleting)(this, it)
        }
        item { TimelinePagerContent(pages, model, page, category)(this) }
    }

    if (showEditor.value) {
        AdminTimelineEditor(editing.value, onSave = { id, payload -> model.saveTimeline(id, payload) }) {
            // Clearing editing means the next open without a chosen entry starts a new one.
            showEditor.value = false
            editing.value = null
        }
    }
    AdminDeleteDialog(deleting, "删除更新记录", { "确定删除 ${it.version} ${it.title}？" }) { model.deleteTimeline(it.id) }
}

@Composable
internal fun AdminTimelineCard(item: AdminTimelineItem, onEdit: () -> Unit, onDelete: () -> Unit) {
    val palette = LocalL5bPalette.current
    L5bSectionSurface {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                L5bStatusPill(categoryTitle(item.category), palette.accent, palette.accentSoft, dot = false)
                Text("${item.version} ${item.title}", Modifier.weight(1f), color = palette.textPrimary, style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = onEdit, content = AdminTimelineEditIcon(palette))
                IconButton(onClick = onDelete, content = AdminTimelineDeleteIcon(palette))
            }
            if (item.summary.isNotBlank()) Text(item.summary, color = palette.textSecondary, style = MaterialTheme.typography.bodySmall)
            item.changes.forEach { change ->
                Text("· ${categoryTitle(change.type)}：${change.text}", color = palette.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Text("${item.createdBy.ifBlank { "—" }} · ${prettyTime(item.createdAt)}", color = palette.textMuted, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** Editor for a new entry (item null) or an edited one; saving sends the entry's fields. */
@Composable
private fun AdminTimelineEditor(
    item: AdminTimelineItem?,
    onSave: (Int?, Map<String, Any>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each field is remembered with item as key, so opening another entry refills the fields from
    // it.
    val version = remember(item) { mutableStateOf(item?.version.orEmpty()) }
    val title = remember(item) { mutableStateOf(item?.title.orEmpty()) }
    // New entries start as "feature", and the save falls back to it as well if the category is
    // null.
    val category = remember(item) { mutableStateOf<String?>(item?.category ?: "feature") }
    val summary = remember(item) { mutableStateOf(item?.summary.orEmpty()) }
    val content = remember(item) { mutableStateOf(item?.content.orEmpty()) }
    val deployPlan = remember(item) { mutableStateOf(item?.deployPlan.orEmpty()) }
    // Save needs a non-blank version and title. Content is sent as typed; the other text fields
    // are trimmed.
    AdminFormDialog(
        title = if (item == null) "新增更新记录" else "编辑更新记录",
        confirmLabel = { Text("保存") },
        confirmEnabled = version.value.isNotBlank() && title.value.isNotBlank(),
        onConfirm = {
            onSave(
                item?.id,
                mapOf(
                    "version" to version.value.trim(),
                    "title" to title.value.trim(),
                    "category" to (category.value ?: "feature"),
                    "summary" to summary.value.trim(),
                    "content" to content.value,
                    "deploy_plan" to deployPlan.value.trim(),
                ),
            )
        },
        onDismiss = onDismiss,
    ) {
        DialogField("版本号", version)
        DialogField("标题", title)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            // The five fixed categories a chip can choose; free categories from the server can't
            // be picked here.
            items(listOf("feature", "fix", "release", "ops", "refactor")) { type -> TimelineCategoryChip(type, category)(this) }
        }
        DialogField("摘要", summary)
        OutlinedTextField(content.value, { content.value = it }, label = { Text("详细内容") }, minLines = 3, modifier = Modifier.fillMaxWidth())
        DialogField("部署计划", deployPlan)
    }
}
