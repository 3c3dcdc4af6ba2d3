/*
 * Picks the eye icon, its accessibility label and its tint from two shared states, read through
 * getPasswordVisible and getIsPasswordValid.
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
fun PasswordVisibilityIcon(
    passwordVisible: MutableState<Boolean>,
    isPasswordValid: MutableState<Boolean>
) {
    Icon(
        imageVector = if (getPasswordVisible(passwordVisible)) {
            Icons.Default.Visibility
        } else {
            Icons.Default.VisibilityOff
        },
        contentDescription = if (getPasswordVisible(passwordVisible)) "Hide password" else "Show password",
        tint = if (getIsPasswordValid(isPasswordValid)) {
            Color(0xFF6366F1)
        } else {
            Color(0xFFEF4444)
        }
    )
}
