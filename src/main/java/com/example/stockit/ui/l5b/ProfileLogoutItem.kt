/*
 * Draws the full-width account logout button at the bottom of the profile list, coloured from the
 * injected L5bPalette. Unlike the menu rows, it uses a Material3 Button instead of ProfileMenuRow.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── 退出账户 ─────────────────────────────────────────────────────────────────

internal class ProfileLogoutItem(
    private val onLogout: () -> Unit,
    private val palette: L5bPalette,
) {

    @Composable
    fun LazyItemScope.Item() {
        // The tap calls onLogout directly with no confirmation step in this code, so any prompt
        // must live in the caller. The container uses negativeSoft and the label uses negative, so
        // the button follows whatever palette instance is passed in.
        Button(
            onClick  = onLogout,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape    = RoundedCornerShape(14.dp),
            colors   = ButtonDefaults.buttonColors(
                containerColor = palette.negativeSoft,
                contentColor   = palette.negative,
            ),
        ) { Text("退出账户", style = MaterialTheme.typography.bodyMedium) }
    }
}
