/*
 * Adapts resolving one alert into a no-argument callback that hands the alert's id to the view
 * model.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminAlertItem

internal class ResolveAlertAction(
    private val viewModel: AdminViewModel,
    private val item: AdminAlertItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.resolveAlert(item.id)
    }
}
