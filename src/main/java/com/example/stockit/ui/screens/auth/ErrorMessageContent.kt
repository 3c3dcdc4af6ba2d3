/*
 * Shows an error message as a full-width block with a faint diagonal tint behind the text. It is
 * declared on ColumnScope, so it can only be called inside a Column's content, and it reads its
 * text from the passed state through getErrorMessage.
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.ErrorMessageContent(errorMessage: MutableState<String>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFEF4444).copy(alpha = 0.08f),
                        Color(0xFFEF4444).copy(alpha = 0.02f)
                    ),
                    start = androidx.compose.ui.geometry.Offset(0f, 0f),
                    end = androidx.compose.ui.geometry.Offset(1000f, 1000f)
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = getErrorMessage(errorMessage),
            modifier = Modifier.padding(16.dp),
            color = Color(0xFFEF4444),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
