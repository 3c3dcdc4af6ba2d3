/*
 * Draws the outlined lock icon tinted with the palette's muted text colour, as a composable slot.
 */
package com.example.stockit.ui.l5b

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private class LoginLockIcon(
    private val palette: L5bPalette
) : @Composable () -> Unit {
    /**
     * The null content description marks the icon as decorative, so accessibility services skip
     * it.
     */
    @Composable
    override fun invoke() = Icon(Icons.Outlined.Lock, null, tint = palette.textMuted)
}
