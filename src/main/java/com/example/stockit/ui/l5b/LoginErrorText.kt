/*
 * Shows a login error message as full-width text in the palette's negative colour.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The message is a non-null String, so callers decide whether there is an error before building
 * this.
 */
private class LoginErrorText(
    private val palette: L5bPalette,
    private val error: String
) : @Composable () -> Unit {
    /**
     * Padding is 12dp on every side; bodyMedium is read from the current MaterialTheme when
     * composed.
     */
    @Composable
    override fun invoke() = Text(error, Modifier.fillMaxWidth().padding(12.dp), color = palette.negative, style = MaterialTheme.typography.bodyMedium)
}
