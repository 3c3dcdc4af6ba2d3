/*
 * Builds the body of the invite code filter panel: a scrollable row of four status chips that all
 * share one status state with the view model, then a refresh button and a create button. Refresh
 * reloads invite codes for whichever status is current. Create only sets showCreate to true.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AdminInviteCodesFilterPanelContent(
    private val viewModel: AdminViewModel,
    private val status: MutableState<String?>,
    private val showCreate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: ColumnScope) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item { AdminInviteCodesAllChip(viewModel, status) }
            item { AdminInviteCodesUnusedChip(viewModel, status) }
            item { AdminInviteCodesUsedChip(viewModel, status) }
            item { AdminInviteCodesDisabledChip(viewModel, status) }
        }
        Row(Modifier, Arrangement.Start, Alignment.Top) {
            // The lambda reads status.value when clicked, not when remembered, so a reload uses
            // the chip selected at that moment even though the lambda is kept for each viewModel.
            OutlinedButton(onClick = remember(viewModel) {
                { viewModel.loadInviteCodes(status.value) }
            }) { Text("刷新") }
            // The weighted spacer pushes the create button to the far end of the row.
            Spacer(Modifier.weight(1f))
            Button(onClick = remember {
                { showCreate.value = true }
            }) { Text("生成授权码") }
        }
    }
}
