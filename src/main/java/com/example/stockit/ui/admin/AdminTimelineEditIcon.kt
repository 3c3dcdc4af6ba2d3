/*
 * Supplies a slot lambda that draws the outlined edit icon, tinted with the palette's accent
 * colour and described as "编辑".
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.stockit.ui.l5b.L5bPalette

internal fun AdminTimelineEditIcon(palette: L5bPalette): @Composable () -> Unit = {
    Icon(Icons.Outlined.Edit, "编辑", tint = palette.accent)
}
