/*
 * Draws a sort chip in a lazy list item that is selected when the shared sort key is "holding";
 * clicking it sets that key and then calls applyPositionFilters with the view model and all shared
 * filter states.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AdminPositionsHoldingSortItem(
  private val viewModel: AdminViewModel,
  private val sortKey: MutableState<String>,
  private val page: MutableIntState,
  private val userId: MutableState<String>,
  private val symbol: MutableState<String>,
  private val includeAdmin: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    val sortKeyNow = sortKey.value
    SortChip(
      label = "持有天数",
      selected = sortKeyNow == "holding",
      onClick = {
        sortKey.value = "holding"
        applyPositionFilters(viewModel, page, sortKey, userId, symbol, includeAdmin)
      },
    )
  }
}
