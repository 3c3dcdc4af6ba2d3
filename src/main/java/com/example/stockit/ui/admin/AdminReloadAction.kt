/*
 * A no-argument callback that reloads admin data by forwarding the view model, refresh token,
 * detail user id and selected module to reloadAdminData.
 */
package com.example.stockit.ui.admin

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class AdminReloadAction(
    private val viewModel: AdminViewModel,
    private val refreshToken: MutableIntState,
    private val detailUserId: MutableState<Int?>,
    private val selected: MutableState<AdminModule>,
) : () -> Unit {
    override fun invoke() = reloadAdminData(viewModel, refreshToken, detailUserId, selected)
}
