/*
 * Draws the confirm-password eye icon: the visibility flag picks both the open or crossed-out
 * glyph and its spoken label, and the validity flag picks the tint. The icon has no click handler
 * of its own.
 */
package com.example.stockit.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun ConfirmPasswordVisibilityIcon(
    confirmPasswordVisible: MutableState<Boolean>,
    isConfirmPasswordValid: MutableState<Boolean>
) {
    Icon(
        imageVector = if (getConfirmPasswordVisible(confirmPasswordVisible)) {
            Icons.Default.Visibility
        } else {
            Icons.Default.VisibilityOff
        },
        contentDescription = if (getConfirmPasswordVisible(confirmPasswordVisible)) "Hide password" else "Show password",
        tint = if (getIsConfirmPasswordValid(isConfirmPasswordValid)) {
            Color(0xFF6366F1)
        } else {
            Color(0xFFEF4444)
        }
    )
}
