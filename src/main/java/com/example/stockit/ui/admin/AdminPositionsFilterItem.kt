/*
 * Renders the filter panel for the admin positions list as one item of a lazy list. Two text
 * fields edit the user id and symbol, a horizontal row hosts four sort-key items, and a switch
 * toggles whether admin holdings are included. Every value lives in caller-owned state holders
 * shared by all these controls. Typing and toggling only write state; the query and reset buttons
 * pass the same holders to applyPositionFilters.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.stockit.ui.l5b.L5bPalette
import java.util.Locale

@Composable
internal fun LazyItemScope.AdminPositionsFilterItem(
    viewModel: AdminViewModel,
    userIdState: MutableState<String>,
    symbolState: MutableState<String>,
    sortKeyState: MutableState<String>,
    pageState: MutableIntState,
    includeAdminState: MutableState<Boolean>,
    palette: L5bPalette,
) {
    AdminFilterPanel {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Filtering on every change keeps the field numeric even for pasted text: "12a3"
            // becomes "123", and all-letter input leaves an empty string.
            OutlinedTextField(
                value = userIdState.value,
                // The user id accepts digits only
                onValueChange = { userIdState.value = it.filter { ch -> Character.isDigit(ch) } },
                modifier = Modifier.weight(1f),
                label = { Text("用户ID") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            // Locale.ROOT keeps the uppercasing independent of device language, so "aapl" always
            // becomes "AAPL".
            OutlinedTextField(
                value = symbolState.value,
                onValueChange = { symbolState.value = it.uppercase(Locale.ROOT) },
                modifier = Modifier.weight(1f),
                label = { Text("股票代码") },
                singleLine = true,
            )
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            item {
                // Each sort item call returns a function that is invoked with this item scope. All
                // four receive the same holders, so a sort key or page they set is what the reset
                // and query buttons below read.
                AdminPositionsProfitSortItem(viewModel, sortKeyState, pageState, userIdState, symbolState, includeAdminState)(this)
            }
            item {
                AdminPositionsLossSortItem(viewModel, sortKeyState, pageState, userIdState, symbolState, includeAdminState)(this)
            }
            item {
                AdminPositionsMarketSortItem(viewModel, sortKeyState, pageState, userIdState, symbolState, includeAdminState)(this)
            }
            item {
                AdminPositionsHoldingSortItem(viewModel, sortKeyState, pageState, userIdState, symbolState, includeAdminState)(this)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Toggling only writes the state; the panel's own reload happens on the next query or
            // reset.
            Switch(
                checked = includeAdminState.value,
                onCheckedChange = { includeAdminState.value = it },
            )
            Spacer(Modifier.width(7.dp))
            Text(
                "包含管理员持仓",
                modifier = Modifier.weight(1f),
                color = palette.textSecondary,
            )
            // The states are cleared before applyPositionFilters runs, so the reload reads the
            // defaults. Here "profit" is the default sort key and admin holdings are excluded.
            OutlinedButton(
                onClick = {
                    // Reset all filters to their defaults, then reload
                    userIdState.value = ""
                    symbolState.value = ""
                    includeAdminState.value = false
                    sortKeyState.value = "profit"
                    applyPositionFilters(viewModel, pageState, sortKeyState, userIdState, symbolState, includeAdminState)
                },
            ) {
                Text("重置")
            }
            Spacer(Modifier.width(8.dp))
            // Applies whatever the fields and switch currently hold, together with the shared page
            // holder.
            Button(
                onClick = {
                    applyPositionFilters(viewModel, pageState, sortKeyState, userIdState, symbolState, includeAdminState)
                },
            ) {
                Text("查询")
            }
        }
    }
}
