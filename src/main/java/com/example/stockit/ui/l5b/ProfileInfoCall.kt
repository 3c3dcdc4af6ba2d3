/*
 * Fetches the user info envelope through the view model's api and returns it without wrapping.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.UserInfo

internal class ProfileInfoCall(private val model: L5bViewModel) {
    suspend operator fun invoke(): ApiEnvelope<UserInfo> = model.api.userInfo()
}
