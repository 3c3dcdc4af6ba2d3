/*
 * Renders an API key update section inside a lazy list: a key field, a secret field, a save button
 * and a verify button. Field text lives in MutableState objects the caller passes in, so each edit
 * writes back to the caller's state and recomposes this item; the class holds no state of its own.
 * Save hands the current key and secret to viewModel.saveApiKey. Verify calls
 * viewModel.testApiKey, and whether it is enabled depends on the L5bUiState snapshot given at
 * construction.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

internal class ApiKeyUpdateItem(
    private val apiKey: MutableState<String>,
    private val apiSecret: MutableState<String>,
    private val viewModel: L5bViewModel,
    private val state: L5bUiState,
    private val palette: L5bPalette
) {
    /**
     * Declared as a LazyItemScope extension, so it can only be invoked from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        SettingSection("更新 API Key") {
            // The value is read from and written to the shared MutableState, so the typed key
            // stays with the caller's state.
            OutlinedTextField(
                value = apiKey.value,
                onValueChange = { apiKey.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("API Key") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
                shape = RoundedCornerShape(14.dp)
            )
            // The secret is masked on screen and requests a password keyboard; its stored value is
            // still plain text.
            OutlinedTextField(
                value = apiSecret.value,
                onValueChange = { apiSecret.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("API Secret") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                shape = RoundedCornerShape(14.dp)
            )
            // The two buttons are enabled by different rules: save follows the typed fields,
            // verify follows the server-side state.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Save requires both fields to be non-blank, so a field holding only spaces, such
                // as "  ", keeps the button disabled.
                Button(
                    onClick = { viewModel.saveApiKey(apiKey.value, apiSecret.value) },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    enabled = apiKey.value.isNotBlank() && apiSecret.value.isNotBlank(),
                    shape = RoundedCornerShape(13.dp)
                ) {
                    ApiKeySaveLabel()
                }
                // Only available once a key has been stored on the server
                TextButton(
                    onClick = viewModel::testApiKey,
                    enabled = state.apiKey?.set == true
                ) {
                    // The icon has no content description because the "验证" text beside it already
                    // labels the button.
                    Icon(
                        Icons.Rounded.Verified,
                        contentDescription = null,
                        tint = palette.positive
                    )
                    Text("验证", color = palette.positive)
                }
            }
        }
    }
}
