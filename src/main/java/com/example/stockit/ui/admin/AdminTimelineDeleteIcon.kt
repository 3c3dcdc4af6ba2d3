/*
 * Supplies a slot lambda that draws the outlined delete icon, tinted with the palette's negative
 * colour and described as "删除".
 */
package com.example.stockit.ui.admin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.stockit.ui.l5b.L5bPalette

internal fun AdminTimelineDeleteIcon(palette: L5bPalette): @Composable () -> Unit = {
    Icon(Icons.Outlined.Delete, "删除", tint = palette.negative)
}
