/*
 * Places the status content inside an L5bSectionSurface as one lazy-list item and passes detail
 * and pnl through unchanged, so the caller must supply the pnl summary separately from detail.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminPnlSummary
import com.example.stockit.data.model.AdminUserDetailData
import com.example.stockit.ui.l5b.L5bSectionSurface

@Composable
internal fun LazyItemScope.AdminUserDetailStatusItem(
    detail: AdminUserDetailData,
    pnl: AdminPnlSummary,
) {
    L5bSectionSurface {
        AdminUserDetailStatusContent(detail, pnl)
    }
}
