/*
 * Renders the input part of an account-switcher sheet: two single-line fields bound to
 * caller-owned MutableState holders, a fixed hint line and an optional warning. The caller owns
 * all the state, and this composable only writes field edits back and reads submitting to lock
 * input.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun AccountSwitcherSheetForm(
    palette: L5bPalette,
    errorMessage: String?,
    username: MutableState<String>,
    submitting: MutableState<Boolean>,
    nickname: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Edits write straight into the caller's state, so the caller reads username.value when it
        // submits. Both fields are disabled while submitting.value is true, so the input cannot
        // change while a request is in flight.
        OutlinedTextField(
            value = username.value,
            onValueChange = { username.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting.value,
            label = { Text(text = "用户名") },
            placeholder = { Text(text = "≥3 字符") },
            singleLine = true,
        )
        OutlinedTextField(
            value = nickname.value,
            onValueChange = { nickname.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting.value,
            label = { Text(text = "备注名") },
            placeholder = { Text(text = "本地备注") },
            singleLine = true,
        )
        Text(
            text = "将自动继承主账户策略；API Key、持仓和推送独立配置。",
            style = MaterialTheme.typography.bodySmall,
            color = palette.textMuted,
        )
        // A null, empty or whitespace-only message shows nothing, so the caller can clear the
        // error by passing either null or "".
        if (!errorMessage.isNullOrBlank()) {
            Text(
                text = errorMessage,
                style = MaterialTheme.typography.bodySmall,
                color = palette.warning,
            )
        }
    }
}
