/*
 * Draws an error banner in a Column: a full-width box with a faint diagonal tint behind the text
 * of errorMessage. The text is read from the MutableState during composition, so writing a new
 * value recomposes the banner with it.
 */
package com.example.stockit.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun ColumnScope.ErrorMessageBox(
    errorMessage: MutableState<String>
) {
    // Alpha fades from 0.08 at the top-left to 0.02 at pixel offset (1000, 1000), so the tint
    // lightens toward the lower right; past that point the end color holds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFEF4444).copy(alpha = 0.08f),
                        Color(0xFFEF4444).copy(alpha = 0.02f)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(1000f, 1000f)
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = errorMessage.value,
            modifier = Modifier.padding(16.dp),
            color = Color(0xFFEF4444),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
