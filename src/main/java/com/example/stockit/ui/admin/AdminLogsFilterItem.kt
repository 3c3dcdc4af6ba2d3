/*
 * Hosts the admin log filter form. AdminLogsFilterPanelContent gets the same state holders the
 * chips use, so typed filters and chip choices combine in one query.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Filter card. */
internal class AdminLogsFilterItem(
    private val viewModel: AdminViewModel,
    private val keyword: MutableState<String>, private val userId: MutableState<String>,
    private val symbol: MutableState<String>, private val action: MutableState<String?>,
    private val page: MutableIntState, private val level: MutableState<String?>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        // A new content object is built on each recomposition and called with the panel lambda's
        // receiver, which passes that scope through to it.
        AdminFilterPanel { AdminLogsFilterPanelContent(viewModel, keyword, userId, symbol, action, page, level)(this) }
    }
}
