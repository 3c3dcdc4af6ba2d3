/*
 * Click handler that passes its user's id to the onOpenDetail callback given at construction.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminUserItem

internal class OpenUserDetailAction(private val onOpenDetail: (Int) -> Unit, private val user: AdminUserItem) : () -> Unit {
    override fun invoke() = onOpenDetail(user.id)
}
