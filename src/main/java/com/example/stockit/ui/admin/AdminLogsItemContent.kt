/*
 * Renders the AdminLogItem at a given list index with AdminLogCard, looking it up in the items
 * list passed in at construction.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminLogItem

internal class AdminLogsItemContent(
    private val items: List<AdminLogItem>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        AdminLogCard(item = item)
    }

}
