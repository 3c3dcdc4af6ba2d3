/*
 * Shows one small muted hint line in a lazy list, saying the key is only uploaded on save and the
 * Android client does not persist the plaintext key.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ApiKeyHintItem(private val palette: L5bPalette) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text("密钥只在保存时上传，Android 客户端不会持久化明文密钥。", color = palette.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}
