/*
 * Adapts acknowledging one alert into a no-argument callback that hands the alert's id to the view
 * model.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminAlertItem

internal class AcknowledgeAlertAction(
    private val viewModel: AdminViewModel,
    private val item: AdminAlertItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.acknowledgeAlert(item.id)
    }
}
