/*
 * Wraps a fresh ProfileInfoCall's invoke in silentResult, which turns the user info fetch into a
 * Result.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.UserInfo

internal class ProfileInfoResult(private val model: L5bViewModel) {
    suspend operator fun invoke(): Result<ApiEnvelope<UserInfo>> =
        model.silentResult(ProfileInfoCall(model)::invoke)
}
