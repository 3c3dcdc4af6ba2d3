/*
 * Places the trades filter panel inside the shared admin filter container and passes the caller's
 * filter, paging and export states through unchanged. Because the same MutableState objects are
 * passed, any value the panel writes is seen by the owner and by the reason chips that read those
 * states.
 */
package com.example.stockit.ui.admin

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class AdminTradesFilterItem(
    private val viewModel: AdminViewModel,
    private val userIdState: MutableState<String>,
    private val symbolState: MutableState<String>,
    private val sideState: MutableState<String?>,
    private val pageState: MutableIntState,
    private val reasonState: MutableState<String?>,
    private val dateFromState: MutableState<String>,
    private val dateToState: MutableState<String>,
    private val createDocument: ManagedActivityResultLauncher<String, Uri?>,
    private val pendingExportState: MutableState<ByteArray?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AdminFilterPanel {
            // A new panel object is built on each recomposition; with makes it the receiver, so
            // invoke() runs its composable body.
            with(
                AdminTradesFilterPanel(
                    viewModel = viewModel,
                    userId = userIdState,
                    symbol = symbolState,
                    side = sideState,
                    page = pageState,
                    reason = reasonState,
                    dateFrom = dateFromState,
                    dateTo = dateToState,
                    createDocument = createDocument,
                    pendingExport = pendingExportState,
                ),
            ) { invoke() }
        }
    }
}
