/*
 * Adds the stored access token as a bearer Authorization header and the stored sub-user id to each
 * request before it proceeds down the chain.
 */
package com.example.stockit.network

import com.example.stockit.utils.AuthManager
import okhttp3.Interceptor
import okhttp3.Response

internal class L5bAuthInterceptor(
    private val authManager: AuthManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authManager.getAccessToken()
        val subUserId = authManager.getSubUserId()

        val requestBuilder = chain.request().newBuilder()
        // A blank token leaves Authorization unset instead of sending an empty bearer value.
        if (token.isNotBlank()) {
            requestBuilder.header("Authorization", "Bearer $token")
        }
        // A caller-set X-Sub-User-Id is kept; the stored id only fills it when absent.
        if (subUserId != null && chain.request().header("X-Sub-User-Id") == null) {
            requestBuilder.header("X-Sub-User-Id", subUserId.toString())
        }

        return chain.proceed(requestBuilder.build())
    }
}
