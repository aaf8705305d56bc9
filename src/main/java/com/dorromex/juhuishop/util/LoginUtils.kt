/*
 * Keeps the session in SPUtils: the token as text and the user as Gson JSON; logout blanks both
 * keys.
 */
package com.dorromex.juhuishop.util

import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.util.utilcode.Utils
import com.google.gson.Gson

/**
 * The logged-in user and the token that the server gave at login, kept in SPUtils.
 */
object LoginUtils {
    private const val TOKEN = "token"
    private const val USER_INFO = "user_info"

    fun getToken(): String = SPUtils.get(Utils.getApp(), TOKEN, "") as String

    val token: String
        @JvmName("token") get() = getToken()

    fun saveToken(token: String) = SPUtils.put(Utils.getApp(), TOKEN, token)

    /**
     * Gson returns null for the empty default, so this is null before any save and after logout.
     */
    fun getUserInfo(): UserBean? =
        Gson().fromJson(SPUtils.get(Utils.getApp(), USER_INFO, "") as String, UserBean::class.java)

    val userInfo: UserBean?
        @JvmName("userInfo") get() = getUserInfo()

    fun saveUserInfo(bean: UserBean) = SPUtils.put(Utils.getApp(), USER_INFO, Gson().toJson(bean))

    fun isLogin(): Boolean = getToken().isNotEmpty()

    fun logout() {
        saveToken("")
        SPUtils.put(Utils.getApp(), USER_INFO, "")
    }
}
