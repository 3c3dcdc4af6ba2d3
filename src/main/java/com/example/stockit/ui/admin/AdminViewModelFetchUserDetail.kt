/*
 * Passes id to api.adminUserDetail and returns its result unchanged.
 */
package com.example.stockit.ui.admin

internal suspend fun AdminViewModel.fetchUserDetail(id: Int) = api.adminUserDetail(id)
