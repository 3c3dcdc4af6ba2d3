/*
 * Wraps the configuration content in an L5bSectionSurface; the LazyItemScope receiver means it can
 * only be called inside a lazy-list item.
 */
package com.example.stockit.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.stockit.data.model.AdminUserDetailData
import com.example.stockit.ui.l5b.L5bSectionSurface

@Composable
internal fun LazyItemScope.AdminUserDetailConfigItem(
    detail: AdminUserDetailData,
) {
    L5bSectionSurface {
        AdminUserDetailConfigContent(detail)
    }
}
