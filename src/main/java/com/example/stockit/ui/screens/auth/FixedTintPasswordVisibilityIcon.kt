package com.example.stockit.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * The icon shows the current state, not the action: visible shows Visibility, while the
 * description names the action a tap would take.
 */
@Composable
private fun FixedTintPasswordVisibilityIcon(
    passwordVisible: MutableState<Boolean>
) {
    // The tint is fixed, so it does not follow the theme's colour scheme.
    Icon(
        imageVector = if (passwordVisible.value)
            Icons.Default.Visibility
        else
            Icons.Default.VisibilityOff,
        contentDescription = if (passwordVisible.value)
            "Hide password"
        else
            "Show password",
        tint = Color(0xFF6366F1)
    )
}
