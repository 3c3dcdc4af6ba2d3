package com.example.stockit.ui.admin

/**
 * Confirm-delete text in the palette's negative colour, for use inside a row.
 */
internal class ConfirmDeleteLabel(private val palette: com.example.stockit.ui.l5b.L5bPalette) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.RowScope): kotlin.Unit = androidx.compose.material3.Text("确认删除", color = palette.negative)
}
