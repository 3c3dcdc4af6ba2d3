/*
 * Renders an accent-tinted card inside a lazy list that explains how four key strategy parameters
 * relate between a main account and its sub-accounts. Both the title and the explanation are
 * picked from parentControlled and from the config's managed sub-account count, and every colour
 * is read from LocalL5bPalette.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.UserConfigData

internal class ConfigSettingsItem(
    private val parentControlled: Boolean,
    private val config: UserConfigData?,
) {
  @Composable
  fun LazyItemScope.Content() {
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = LocalL5bPalette.current.accent.copy(alpha = 0.10f),
        border = BorderStroke(1.dp, LocalL5bPalette.current.accent.copy(alpha = 0.28f)),
    ) {
      Column(
          modifier = Modifier.fillMaxWidth().padding(16.dp),
          verticalArrangement = Arrangement.spacedBy(5.dp),
      ) {
        // The title reads as a sub-account random strategy when parentControlled is true, and as a
        // main-account unified strategy otherwise.
        Text(
            text = if (parentControlled) "子账户随机策略" else "主账户统一策略",
            color = LocalL5bPalette.current.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Branch order matters: parentControlled wins even when the config reports sub-accounts,
        // and a null config or a count of 0 falls through to the generic new-sub-account message.
        Text(
            text =
                when {
                  // The parent-controlled message says the values come from the main account,
                  // shifted by a random ±1–3 percentage points.
                  parentControlled -> "四项关键参数由主账户统一控制，本账户使用 ±1–3 个百分点随机偏移。"
                  (config?.strategyManagedSubaccounts ?: 0) > 0 ->
                      "只有这四项实际发生变化时，保存后才会重新随机 ${config?.strategyManagedSubaccounts} 个子账户的对应偏移；其他参数保存不影响现有偏移。"
                  else -> "新建子账户会继承四项关键参数并随机偏移；只有这四项实际变化时才重新生成偏移。"
                },
            color = LocalL5bPalette.current.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
      }
    }
  }
}
