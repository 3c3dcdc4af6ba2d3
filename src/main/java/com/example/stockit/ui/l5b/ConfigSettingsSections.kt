/*
 * Lays out the scan and first-buy settings section as three text fields bound to caller-owned
 * MutableState strings. Each edit writes straight back into the matching state.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ConfigSettingsSections(
    private val firstDrop: MutableState<String>,
    private val parentControlled: Boolean,
    private val firstBuy: MutableState<String>,
    private val minVolume: MutableState<String>,
) {
  @Composable
  fun LazyItemScope.Content() {
      SettingSection("扫描与首次买入") {
        // Only this field is disabled when parentControlled is true; the amount and volume fields
        // stay editable.
        SettingField(
          "首次跌幅 %",
          firstDrop.value,
          remember(firstDrop) { { value: String -> firstDrop.value = value } },
          enabled = !parentControlled,
        )
        SettingField(
          "首次金额 USDT",
          firstBuy.value,
          remember(firstBuy) { { value: String -> firstBuy.value = value } },
        )
        SettingField(
          "最小 24h 成交额",
          minVolume.value,
          remember(minVolume) { { value: String -> minVolume.value = value } },
        )
      }
    }
}
