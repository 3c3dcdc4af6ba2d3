/*
 * Builds the admin log filter panel: a keyword field, user id and symbol fields, a scrolling row
 * of action choices, a scrolling row of level choices, and clear and query buttons. Every filter
 * value lives in a MutableState object handed in by the caller, so each edit here writes straight
 * into state that the caller and every chip component also hold. Typing in a field only changes
 * that state and loads nothing; loadAdminLogs runs, with the same set of states, when one of the
 * two buttons is pressed. The chips receive the same states plus the view model, so they all work
 * on one shared filter set.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The class keeps no values of its own: each field is a shared state handle fixed at construction,
 * so pointing the panel at other state objects means building a new instance.
 */
internal class AdminLogsFilterPanelContent(
    private val viewModel: AdminViewModel,
    private val keywordState: MutableState<String>,
    private val userIdState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val actionState: MutableState<String?>,
    private val pageState: MutableIntState,
    private val levelState: MutableState<String?>,
) {
    /**
     * Called like a composable function; the scope argument is never read, so the children simply
     * follow the layout of the column it is called from.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Property delegation: reading these locals reads the state's current value, and assigning
        // to them writes back into the shared state object, which recomposes every reader of that
        // state.
        var keyword by keywordState
        var userId by userIdState
        var symbol by symbolState
        var logAction by actionState
        var logLevel by levelState

        // The keyword is stored exactly as typed, with no trimming or case change.
        OutlinedTextField(
            value = keyword,
            onValueChange = { keyword = it },
            label = { Text("关键词") },
            singleLine = true,
            leadingIcon = {
                Icon(Icons.Outlined.Search, null, modifier = Modifier.size(18.dp))
            },
            modifier = Modifier.fillMaxWidth()
        )

        // Both fields carry weight 1f, so they split the row width equally after the 8 dp gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only digits are kept in the user id filter
            val onUserIdFilterChange = remember<(String) -> Unit> {
                { value: String -> userId = value.filter(Char::isDigit) }
            }
            // Typing "12a3" stores "123". Char.isDigit also accepts non-ASCII Unicode digits, so
            // those pass too. The handler is remembered without a key, so it keeps writing to the
            // state it captured on first composition.
            OutlinedTextField(
                value = userId,
                onValueChange = onUserIdFilterChange,
                label = { Text("用户 ID") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // Each edit is uppercased before it is stored, so typing "aapl" stores and shows
            // "AAPL". Like the user id handler, it is remembered without a key.
            val onSymbolFilterChange = remember<(String) -> Unit> {
                { value: String -> symbol = value.uppercase() }
            }
            OutlinedTextField(
                value = symbol,
                onValueChange = onSymbolFilterChange,
                label = { Text("股票代码") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
        }

        // The item builder is rebuilt only when viewModel changes. It passes the state objects
        // themselves, not their current values, so each chip reads the latest filters when it
        // acts.
        val actionOptionItems = remember(viewModel) {
            { lazyListScope: LazyListScope ->
                lazyListScope.item {
                    // Each chip object is constructed and then invoked at once, with the
                    // LazyItemScope of its item passed as this.
                    AdminLogsAllActionChip(
                        viewModel = viewModel,
                        actionState = actionState,
                        pageState = pageState,
                        userIdState = userIdState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsBuyActionChip(
                        viewModel = viewModel,
                        actionState = actionState,
                        pageState = pageState,
                        userIdState = userIdState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsAddActionChip(
                        viewModel = viewModel,
                        actionState = actionState,
                        pageState = pageState,
                        userIdState = userIdState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsSellActionChip(
                        viewModel = viewModel,
                        actionState = actionState,
                        pageState = pageState,
                        userIdState = userIdState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsManualCloseActionChip(
                        viewModel = viewModel,
                        actionState = actionState,
                        pageState = pageState,
                        userIdState = userIdState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )(this)
                }

                lazyListScope.item {
                    // This item takes the same seven states under shorter parameter names. Keep
                    // each state matched to its own parameter when editing, because several of
                    // them share the same type and a swap would still compile.
                    AdminLogsSlippageRejectItem(
                        viewModel = viewModel,
                        action = actionState,
                        page = pageState,
                        userId = userIdState,
                        level = levelState,
                        symbol = symbolState,
                        keyword = keywordState
                    )(this)
                }
            }
        }
        // Shows the six action choices in one horizontally scrolling row with 7 dp between them.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            content = actionOptionItems
        )

        // Builds the level row the same way as the action row, with the same keying on viewModel
        // and the same shared states.
        val levelOptionItems = remember(viewModel) {
            { lazyListScope: LazyListScope ->
                lazyListScope.item {
                    AdminLogsAllLevelsItem(
                        viewModel = viewModel,
                        level = levelState,
                        page = pageState,
                        userId = userIdState,
                        action = actionState,
                        symbol = symbolState,
                        keyword = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsInfoItem(
                        viewModel = viewModel,
                        level = levelState,
                        page = pageState,
                        userId = userIdState,
                        action = actionState,
                        symbol = symbolState,
                        keyword = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsWarningItem(
                        viewModel = viewModel,
                        level = levelState,
                        page = pageState,
                        userId = userIdState,
                        action = actionState,
                        symbol = symbolState,
                        keyword = keywordState
                    )(this)
                }

                lazyListScope.item {
                    AdminLogsErrorItem(
                        viewModel = viewModel,
                        level = levelState,
                        page = pageState,
                        userId = userIdState,
                        action = actionState,
                        symbol = symbolState,
                        keyword = keywordState
                    )(this)
                }
            }
        }
        // Shows the four level choices with the same 7 dp spacing.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            content = levelOptionItems
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Reset every filter and reload the logs
            val clearAction = remember(viewModel) {
                {
                    // All filters are cleared before the load, so loadAdminLogs reads the empty
                    // values rather than the old ones.
                    userId = ""
                    symbol = ""
                    keyword = ""
                    // Action and level are reset to null rather than to an empty string, which is
                    // how the panel stores "no choice" for these two filters.
                    logAction = null
                    logLevel = null
                    // pageState is not reset here; it is passed to loadAdminLogs unchanged, so any
                    // page handling happens inside that call.
                    loadAdminLogs(
                        viewModel = viewModel,
                        pageState = pageState,
                        userIdState = userIdState,
                        actionState = actionState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )
                }
            }
            OutlinedButton(onClick = clearAction) { Text("清空") }

            // The weighted spacer takes all the remaining width, which pushes the query button to
            // the right edge of the row.
            Spacer(Modifier.weight(1f))

            // Loads with whatever the states hold right now and changes no filter. Keyword, user
            // id and symbol edits take effect through this load or through the clear.
            val applyAction = remember(viewModel) {
                {
                    loadAdminLogs(
                        viewModel = viewModel,
                        pageState = pageState,
                        userIdState = userIdState,
                        actionState = actionState,
                        levelState = levelState,
                        symbolState = symbolState,
                        keywordState = keywordState
                    )
                }
            }
            Button(onClick = applyAction) { Text("查询") }
        }
    }

}
