/*
 * Supplies the inside of the login button as row content, showing a small spinner instead of the
 * label while a login is running.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The loading flag is fixed when the object is built, so a changed flag needs a new instance; the
 * rowScope argument is never used.
 */
private class LoginButtonContent(
    private val loading: Boolean
) : @Composable (RowScope) -> Unit {
    /**
     * While loading, a 20dp white spinner with a 2dp stroke replaces the SemiBold label text.
     */
    @Composable
    override fun invoke(rowScope: RowScope) = if (loading) CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp) else Text("登录", fontWeight = FontWeight.SemiBold)
}
