/*
 * Wraps reloadAdminData in a no-argument callback that captures the view model and state holders,
 * passing them on every call.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal fun reloadAction(
    viewModel: AdminViewModel,
    refreshToken: MutableIntState,
    detailUserId: MutableState<Int?>,
    selected: MutableState<AdminModule>
): () -> Unit = {
    reloadAdminData(
        viewModel = viewModel,
        refreshToken = refreshToken,
        detailUserId = detailUserId,
        selected = selected
    )
}
