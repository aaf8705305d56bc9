/*
 * Reads and writes strings in its own preferences file, separate from SPUtils' share_data.
 */
package com.dorromex.juhuishop.util

import android.content.Context
import com.dorromex.juhuishop.util.utilcode.Utils

/**
 * Strings the screens share, such as the last known position and city.
 */
object PreferencesUtils {
    private const val PREFERENCE_NAME = "preferences"

    /**
     * A null context falls back to the Application, which Utils.init must have set first.
     */
    private fun preferences(context: Context?) =
        (context ?: Utils.getApp()).getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context?, key: String): String = getString(context, key, "")

    fun getString(context: Context?, key: String, defValue: String): String =
        preferences(context).getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, so the next read returns the default.
     */
    fun putString(context: Context?, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }
}
