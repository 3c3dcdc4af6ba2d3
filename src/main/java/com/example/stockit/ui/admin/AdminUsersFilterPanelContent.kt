/*
 * Draws the admin user-list filter panel: a keyword field, a scrolling row of role and status
 * chips, and a row with reset and create buttons. Every chip item gets the same keyword, role,
 * enabled and page state holders, so a click writes its own filter and reloads with the others'
 * current values. Typing only updates keyword; the list reloads only on a chip or reset click.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keeps no filter values itself; they live in the caller's state holders, so the caller sees every
 * change.
 */
class AdminUsersFilterPanelContent(
    private val viewModel: AdminViewModel,
    private val keyword: MutableState<String>,
    private val role: MutableState<String?>,
    private val page: MutableIntState,
    private val enabled: MutableState<String?>,
    private val showCreate: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        OutlinedTextField(
            value = keyword.value,
            onValueChange = { keyword.value = it },
            label = AdminUsersFilterLabels.keywordLabel,
            leadingIcon = AdminUsersFilterLabels.keywordIcon,
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Role items take role as their first state argument and status items take enabled first,
        // so swapping the order would make a chip write the wrong filter.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            item {
                AdminUsersRoleAllItem(viewModel, role, page, keyword, enabled)(this)
            }
            item {
                AdminUsersRoleAdminItem(viewModel, role, page, keyword, enabled)(this)
            }
            item {
                RoleUserChipItem(viewModel, role, page, keyword, enabled).run { Content() }
            }
            item {
                EnabledTrueChipItem(viewModel, enabled, page, keyword, role).run { Content() }
            }
            item {
                EnabledFalseChipItem(viewModel, enabled, page, keyword, role).run { Content() }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clear all filters and reload the list
            OutlinedButton(
                onClick = {
                    keyword.value = ""
                    role.value = null
                    enabled.value = null
                    loadUsers(viewModel, page, keyword, role, enabled)
                },
                content = AdminUsersFilterLabels.resetLabel
            )
            // The weighted spacer takes the leftover width, keeping reset at the left and create
            // at the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // Only raises the flag; showing the create form is left to whatever reads showCreate.
            Button(
                onClick = { showCreate.value = true },
                content = AdminUsersFilterLabels.createLabel
            )
        }
    }
}
