/*
 * Fills an image-picking button with an outlined image icon and a label that counts the selected
 * images against a fixed 10.
 */
package com.example.stockit.ui.admin

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PickImagesButtonContent(
    private val selectedImages: MutableState<List<Uri>>
) {
    @Composable
    fun RowScope.Content() {
        Icon(
            imageVector = Icons.Outlined.Image,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        // Reading selectedImages.value here makes the label recompose whenever the list changes;
        // with three images chosen it shows 3/10.
        Text(text = "选择图片（${selectedImages.value.size}/10）")
    }
}
