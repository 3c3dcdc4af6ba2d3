/*
 * Signs a user in to the backend, stores the session in AuthManager, clears it on sign-out and
 * turns failures into readable messages. login saves a first session from the sign-in reply, then
 * fetches the profile and saves the session again with the profile's fields. If that fetch fails,
 * login logs out before rethrowing.
 */
package com.example.stockit.data.repository

import android.content.Context
import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.LoginRequest
import com.example.stockit.network.L5bApi
import com.example.stockit.network.L5bService
import com.example.stockit.utils.AuthManager
import com.google.gson.Gson
import retrofit2.HttpException

class L5bRepository(context: Context) {

    private val appContext = context.applicationContext
    private val api: L5bService = L5bApi.service(appContext)
    private val auth = AuthManager.getInstance(appContext)
    private val gson = Gson()

    suspend fun login(username: String, password: String): String {
        val signIn = api.signIn(LoginRequest(username.trim(), password))
        if (signIn.code != 200) throw IllegalStateException(signIn.msg ?: "登录失败")
        val token = signIn.data?.accessToken?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("服务器未返回登录凭证")
        val role = signIn.data?.role ?: "R_USER"
        auth.saveL5bSession(token, username.trim(), username.trim(), role, signIn.expireAt)

        // If the profile call throws or returns a non-200 code, the session saved at sign-in is
        // discarded, so a half-finished login keeps no stored token.
        val info = try { api.userInfo() } catch (error: Exception) { auth.logout(); throw error }
        if (info.code != 200) {
            auth.logout()
            throw IllegalStateException(info.msg ?: "读取账号资料失败")
        }
        // Profile fields take priority, each with a fallback; for example, a missing nickName
        // falls back to userName, then to the trimmed input.
        auth.saveL5bSession(
            accessToken = token,
            userName = info.data?.userName ?: username.trim(),
            nickName = info.data?.nickName ?: info.data?.userName ?: username.trim(),
            role = info.data?.roles?.firstOrNull() ?: role,
            expireAt = info.expireAt ?: info.data?.expireAt
        )
        return auth.getDisplayName()
    }

    suspend fun logout() {
        // A failed server logout is ignored, so the local session is still cleared.
        runCatching { api.logout() }
        auth.subUserId = null
        auth.logout()
    }

    fun readableError(error: Throwable): String {
        if (error is HttpException) {
            val serverMessage = error.response()?.errorBody()?.string()
            // A malformed error body gives null here, so the message falls back to the status-code
            // text.
            val parsedMessage = serverMessage
                ?.takeIf { it.isNotBlank() }
                ?.let { raw ->
                    runCatching { gson.fromJson(raw, ApiEnvelope::class.java).msg }.getOrNull()
                }
            if (!parsedMessage.isNullOrBlank()) return parsedMessage
            return when (error.code()) {
                401 -> "用户名或密码错误，或登录已失效"
                403 -> "当前账号无访问权限"
                else -> "服务器请求失败（${error.code()}）"
            }
        }
        // Errors that are not HTTP errors show their own message, or generic network text when
        // they have none.
        return error.message ?: "网络连接失败，请稍后重试"
    }
}
