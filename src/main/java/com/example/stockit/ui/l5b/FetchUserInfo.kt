/*
 * Requests the current user's info through model.api and returns any thrown exception as a failed
 * Result rather than propagating it.
 */
package com.example.stockit.ui.l5b

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.UserInfo

internal suspend fun fetchUserInfo(model: L5bViewModel): Result<ApiEnvelope<UserInfo>> = runCatching {
    model.api.userInfo()
}
