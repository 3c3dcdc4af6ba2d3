/*
 * A single shared button body for the guide screen, held in an object so its lambda is created
 * once.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsL5bGuideScreen {
    /**
     * The text comes before the arrow, and the auto-mirrored icon flips in right-to-left layouts.
     */
    val officialSiteButtonContent: @Composable RowScope.() -> Unit = {
        Text("打开官网完整版")
        Spacer(Modifier.width(7.dp))
        Icon(Icons.AutoMirrored.Outlined.ArrowForward, contentDescription = null, modifier = Modifier.size(17.dp))
    }
}
