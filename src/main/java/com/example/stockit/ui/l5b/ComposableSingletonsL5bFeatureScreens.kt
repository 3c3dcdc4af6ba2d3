/*
 * Top-level composable lambdas for feature screens: two RowScope bodies for buttons and three
 * LazyItemScope bodies for list items. Each is a val, so every access returns the same lambda
 * instance.
 */
package com.example.stockit.ui.l5b

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The fixed white colour overrides the content colour the button would otherwise supply.
 */
internal val closeAllButtonContent: @Composable RowScope.() -> Unit = { Text("全部平仓", color = Color.White) }

internal val accountsSectionTitle: @Composable LazyItemScope.() -> Unit = { L5bSectionTitle("ACCOUNTS", "账户资产") }

internal val subAccountViewAccountsNotice: @Composable LazyItemScope.() -> Unit = { L5bEmptyState("子账户视角下不显示全部账户列表") }

internal val preferencesSectionTitle: @Composable LazyItemScope.() -> Unit = { L5bSectionTitle("PREFERENCES", "显示与记录") }

/**
 * The icon has a null contentDescription, so the text alone labels the button for accessibility.
 */
internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.Logout, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("退出登录")
}
