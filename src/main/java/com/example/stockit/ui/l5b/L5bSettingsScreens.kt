package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.stockit.data.model.PushConfigData
import com.example.stockit.ui.admin.ToggleLine
import java.math.BigDecimal

internal val pushSaveButtonLabel: @Composable RowScope.() -> Unit = { Text("保存推送配置") }

/** A number as typed in a field: no trailing zeros, blank when missing. */
private fun plain(value: Number?): String =
    value?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() }.orEmpty()

/**
 * The strategy fields as `saveConfig` sends them, under the config model's JSON names. Returns the
 * map, or the label of the first blank or unreadable field.
 */
internal fun strategyConfigValues(fields: List<Triple<String, String, MutableState<String>>>): Pair<Map<String, Any>?, String?> {
    val values = mutableMapOf<String, Any>()
    for ((key, label, input) in fields) {
        val text = input.value.trim()
        val value: Any? = when (key) {
            "add_amounts" -> text.split(',').map { it.trim().toDoubleOrNull() }.takeIf { text.isNotEmpty() && null !in it }
            "max_positions", "max_holding_days" -> text.toIntOrNull()
            else -> text.toDoubleOrNull()
        }
        values[key] = value ?: return null to label
    }
    return values to null
}

@Composable
internal fun ConfigSettingsScreen(state: L5bUiState, viewModel: L5bViewModel) {
    val config = state.config
    val parentControlled = config?.strategyParentControlled == true
    val firstDrop = remember(config) { mutableStateOf(plain(config?.firstDropPct)) }
    val firstBuy = remember(config) { mutableStateOf(plain(config?.firstBuyAmount)) }
    val minVolume = remember(config) { mutableStateOf(plain(config?.min24hQuoteVolume)) }
    val addDrop = remember(config) { mutableStateOf(plain(config?.addDropPct)) }
    val addAmounts = remember(config) { mutableStateOf(config?.addAmounts.orEmpty().joinToString(",") { plain(it) }) }
    val target = remember(config) { mutableStateOf(plain(config?.profitTargetPct)) }
    val fixedRatio = remember(config) { mutableStateOf(plain(config?.fixedProfitRatio)) }
    val trailingGiveback = remember(config) { mutableStateOf(plain(config?.effectiveTrailingGivebackPct)) }
    val maxPositions = remember(config) { mutableStateOf(plain(config?.maxPositions)) }
    val maxDays = remember(config) { mutableStateOf(plain(config?.maxHoldingDays)) }
    L5bScreenList {
        item { with(ConfigSettingsItem(parentControlled, config)) { Content() } }
        item { with(ConfigSettingsSections(firstDrop, parentControlled, firstBuy, minVolume)) { Content() } }
        item { with(AddSequenceItem(addDrop, parentControlled, addAmounts)) { Content() } }
        item { with(TakeProfitItem(target, parentControlled, fixedRatio, trailingGiveback, maxPositions, maxDays)) { Content() } }
        item {
            Button(
                onClick = {
                    val (values, blank) = strategyConfigValues(
                        listOf(
                            Triple("first_drop_pct", "首次跌幅 %", firstDrop),
                            Triple("first_buy_amount", "首次金额 USDT", firstBuy),
                            Triple("min_24h_quote_volume", "最小 24h 成交额", minVolume),
                            Triple("add_drop_pct", "加仓跌幅 %", addDrop),
                            Triple("add_amounts", "加仓金额", addAmounts),
                            Triple("profit_target_pct", "止盈激活 %", target),
                            Triple("fixed_profit_ratio", "固定止盈比例", fixedRatio),
                            Triple("trailing_giveback_pct", "峰值利润回吐 %", trailingGiveback),
                            Triple("max_positions", "最大持仓数", maxPositions),
                            Triple("max_holding_days", "最大持有天数", maxDays),
                        ),
                    )
                    if (values != null) viewModel.saveConfig(values)
                    else viewModel.state = viewModel.state.copy(error = "请填写有效的$blank")
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(14.dp),
            ) { Text("保存策略参数") }
        }
    }
}

@Composable
internal fun ApiKeySettingsScreen(state: L5bUiState, viewModel: L5bViewModel) {
    val palette = LocalL5bPalette.current
    val apiKey = rememberSaveable { mutableStateOf("") }
    val apiSecret = rememberSaveable { mutableStateOf("") }
    val info = state.apiKey
    L5bScreenList {
        item {
            SettingSection("API Key 状态") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Key ${info?.apiKeyMasked ?: "—"}", Modifier.weight(1f), color = palette.textPrimary)
                    if (info?.set == true) L5bStatusPill("已配置", palette.positive, palette.positiveSoft)
                    else L5bStatusPill("未配置", palette.warning, palette.warningSoft)
                }
                Text("Secret ${info?.apiSecretMasked ?: "—"}", color = palette.textSecondary, style = MaterialTheme.typography.bodySmall)
                Text("最近测试 ${info?.testResult ?: "—"} · ${prettyTime(info?.testTime)}", color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        item { with(ApiKeyUpdateItem(apiKey, apiSecret, viewModel, state, palette)) { invoke() } }
        item { with(ApiKeyHintItem(palette)) { invoke() } }
    }
}

@Composable
internal fun PushSettingsScreen(state: L5bUiState, viewModel: L5bViewModel) {
    val palette = LocalL5bPalette.current
    val context = LocalContext.current
    val push = state.pushConfig ?: PushConfigData()
    val telegramEnabled = remember(push) { mutableStateOf(push.telegramEnabled == true) }
    val telegramId = remember(push) { mutableStateOf(push.telegramUserId.orEmpty()) }
    val barkEnabled = remember(push) { mutableStateOf(push.barkEnabled == true) }
    val barkServer = remember(push) { mutableStateOf(push.barkServer.orEmpty()) }
    val barkKey = remember { mutableStateOf("") }
    L5bScreenList {
        item {
            L5bSectionTitle(
                "PUSH",
                "通知渠道",
                "Telegram ${if (push.telegramEnabled == true) "已开启" else "未开启"} · Bark ${if (push.barkEnabled == true) "已开启" else "未开启"}",
            )
        }
        item {
            SettingSection(title = "Telegram") {
                ToggleLine("启用 Telegram 推送", telegramEnabled.value) { telegramEnabled.value = it }
                SettingField("Telegram User ID", telegramId.value, { telegramId.value = it })
            }
        }
        item { PushBarkSection(barkEnabled, barkServer, barkKey, push)(this) }
        item { PushSaveItem(viewModel, telegramEnabled, telegramId, barkEnabled, barkServer, barkKey)(this) }
        item { PushTestNotificationItem(context, palette)(this) }
    }
}

@Composable
internal fun SettingSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    L5bSectionSurface {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, color = LocalL5bPalette.current.textPrimary, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

@Composable
internal fun SettingField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
    )
}

@Composable
internal fun PushKeyLabel(push: PushConfigData) {
    Text(if (push.barkKeySet == true) "Bark Key（已设置，留空不修改）" else "Bark Key")
}

@Composable
internal fun ApiKeySaveLabel() {
    Text("保存")
}
