/*
 * Renders a settings section with two text fields, each bound to a caller-owned MutableState
 * string, so every edit writes straight into that state; parentControlled disables only the
 * addDrop field.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AddSequenceItem(
    private val addDrop: MutableState<String>,
    private val parentControlled: Boolean,
    private val addAmounts: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingSection(title = "加仓序列") {
            // Keyed on the state holder, so the same lambda is kept across recompositions and
            // rebuilt only if a different MutableState is supplied.
            val onAddDropChange = remember(addDrop) {
                { value: String -> addDrop.value = value }
            }
            SettingField(
                label = "加仓跌幅 %",
                value = addDrop.value,
                onValueChange = onAddDropChange,
                enabled = !parentControlled,
            )
            val onAddAmountsChange = remember(addAmounts) {
                { value: String -> addAmounts.value = value }
            }
            // Stays editable whatever parentControlled is, and the text is stored as typed, with
            // no splitting here.
            SettingField(
                label = "加仓金额（逗号分隔）",
                value = addAmounts.value,
                onValueChange = onAddAmountsChange,
            )
        }
    }
}
