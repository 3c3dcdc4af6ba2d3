/*
 * Renders a settings section of five text fields, each bound to one caller-owned MutableState
 * string, so typing writes back into that state and the field recomposes with it. Of the five,
 * target and trailingGiveback are disabled when parentControlled is true, and the last two ask for
 * a numeric keyboard. Values stay raw strings here, with no parsing or range checks in this class.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType

/**
 * The caller owns every state holder and this class only reads and writes them, so edits are
 * visible to any other code holding the same instances.
 */
internal class TakeProfitItem(
    private val target: MutableState<String>,
    private val parentControlled: Boolean,
    private val fixedRatio: MutableState<String>,
    private val trailingGiveback: MutableState<String>,
    private val maxPositions: MutableState<String>,
    private val maxDays: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingSection(title = "止盈与仓位") {
            // Keyed on the state object, so each callback is reused across recompositions and
            // rebuilt only when a different MutableState is passed in.
            val onTargetChange = remember(target) {
                { value: String -> target.value = value }
            }
            SettingField(
                label = "止盈激活 %",
                value = target.value,
                onValueChange = onTargetChange,
                enabled = !parentControlled,
            )
            val onFixedRatioChange = remember(fixedRatio) {
                { value: String -> fixedRatio.value = value }
            }
            // Always editable, even when parentControlled is true.
            SettingField(
                label = "固定止盈比例",
                value = fixedRatio.value,
                onValueChange = onFixedRatioChange,
            )
            val onTrailingGivebackChange = remember(trailingGiveback) {
                { value: String -> trailingGiveback.value = value }
            }
            SettingField(
                label = "峰值利润回吐 %",
                value = trailingGiveback.value,
                onValueChange = onTrailingGivebackChange,
                enabled = !parentControlled,
            )
            val onMaxPositionsChange = remember(maxPositions) {
                { value: String -> maxPositions.value = value }
            }
            SettingField(
                label = "最大持仓数",
                value = maxPositions.value,
                onValueChange = onMaxPositionsChange,
                keyboardType = KeyboardType.Number,
            )
            val onMaxDaysChange = remember(maxDays) {
                { value: String -> maxDays.value = value }
            }
            SettingField(
                label = "最大持有天数",
                value = maxDays.value,
                onValueChange = onMaxDaysChange,
                keyboardType = KeyboardType.Number,
            )
        }
    }
}
