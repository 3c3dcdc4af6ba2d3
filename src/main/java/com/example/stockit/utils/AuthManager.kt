package com.example.stockit.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in L5B session (token, names, role, expiry), the chosen sub-account and the
 * trade-event cursor, kept in the app's SharedPreferences. One instance per application.
 */
class AuthManager private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Signed in means only that a non-blank token is saved; expireAt is not checked here.
     */
    val isLoggedIn: Boolean get() = getAccessToken().isNotBlank()

    /** The role saved at login; the start reads it to choose the user or the admin app. */
    val role: String get() = prefs.getString(KEY_ROLE, null) ?: "R_USER"

    val expireAt: String? get() = prefs.getString(KEY_EXPIRE_AT, null)

    val userName: String get() = prefs.getString(KEY_USER_NAME, null).orEmpty()

    var lastTradeEventId: Int
        get() = prefs.getInt(KEY_LAST_TRADE_EVENT, 0)
        set(value) = prefs.edit().putInt(KEY_LAST_TRADE_EVENT, value).apply()

    // Property forms of getSubUserId()/setSubUserId() and getDisplayName(), which callers also use.
    @get:JvmName("subUserIdProperty")
    @set:JvmName("subUserIdProperty")
    var subUserId: Int?
        get() = getSubUserId()
        set(value) = setSubUserId(value)

    /**
     * The JvmName avoids a JVM signature clash, since this getter would otherwise also compile to
     * getDisplayName().
     */
    @get:JvmName("displayNameProperty")
    val displayName: String get() = getDisplayName()

    fun getAccessToken(): String = prefs.getString(KEY_TOKEN, null).orEmpty()

    /**
     * contains() tells "no sub-account" (null) apart from a stored id of 0, because getInt returns
     * the 0 default in both cases.
     */
    fun getSubUserId(): Int? = if (prefs.contains(KEY_SUB_USER)) prefs.getInt(KEY_SUB_USER, 0) else null

    fun setSubUserId(id: Int?) {
        // null removes the key, so getSubUserId returns null again; storing 0 would read back as
        // 0.
        prefs.edit().apply { if (id == null) remove(KEY_SUB_USER) else putInt(KEY_SUB_USER, id) }.apply()
    }

    fun getDisplayName(): String =
        prefs.getString(KEY_NICK_NAME, null)?.takeIf { it.isNotBlank() } ?: userName

    fun saveL5bSession(accessToken: String, userName: String, nickName: String, role: String, expireAt: String?) {
        prefs.edit()
            .putString(KEY_TOKEN, accessToken)
            .putString(KEY_USER_NAME, userName)
            .putString(KEY_NICK_NAME, nickName)
            .putString(KEY_ROLE, role)
            .putString(KEY_EXPIRE_AT, expireAt)
            .apply()
    }

    /** Forgets the session, the chosen sub-account and the trade-event cursor. */
    fun logout() {
        // clear() empties the whole preferences file. apply() writes to disk in the background,
        // but reads through prefs see the change at once.
        prefs.edit().clear().apply()
    }

    fun clearCredentials() = logout()

    companion object {
        private const val PREFS_NAME = "l5b_auth"
        private const val KEY_TOKEN = "access_token"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_NICK_NAME = "nick_name"
        private const val KEY_ROLE = "role"
        private const val KEY_EXPIRE_AT = "expire_at"
        private const val KEY_SUB_USER = "sub_user_id"
        private const val KEY_LAST_TRADE_EVENT = "last_trade_event_id"

        @Volatile
        private var instance: AuthManager? = null

        @JvmStatic
        fun getInstance(context: Context): AuthManager =
            instance ?: synchronized(this) {
                // This is double-checked locking on the @Volatile field. Only the application
                // context is kept, so the singleton never holds an Activity.
                instance ?: AuthManager(context.applicationContext).also { instance = it }
            }
    }
}
