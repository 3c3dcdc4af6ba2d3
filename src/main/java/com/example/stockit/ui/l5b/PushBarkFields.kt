/*
 * Draws the Bark push settings inside a column: an on/off toggle, a server field and a masked key
 * field. Each control writes straight into the MutableState it was given, so whoever owns those
 * states sees every edit without any further callback. The key field's label is built from push,
 * which is otherwise unused here.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.ui.admin.ToggleLine
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.example.stockit.data.model.PushConfigData

internal class PushBarkFields(
    private val barkEnabled: MutableState<Boolean>,
    private val barkServer: MutableState<String>,
    private val barkKey: MutableState<String>,
    private val push: PushConfigData,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ToggleLine(
            label = "启用 Bark 推送",
            checked = barkEnabled.value,
            onCheckedChange = { barkEnabled.value = it },
        )
        SettingField(
            label = "Bark Server",
            value = barkServer.value,
            onValueChange = { barkServer.value = it },
        )
        // Typed key characters are drawn masked on screen, though barkKey still holds the plain
        // text that the save button sends. Because the change handler is kept across
        // recompositions, it stays bound to the barkKey state seen on first composition.
        OutlinedTextField(
            value = barkKey.value,
            // Remembered once, without keys
            onValueChange = remember<(String) -> Unit> { { barkKey.value = it } },
            modifier = Modifier.fillMaxWidth(),
            label = { PushKeyLabel(push = push) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
        )
    }
}
