/*
 * Attempts repository logout, swallowing any exception, then always invokes onDone.
 */
package com.example.stockit.ui.admin

internal suspend fun AdminViewModel.logoutThen(onDone: () -> Unit) {
    runCatching { repository.logout() }
    onDone()
}
