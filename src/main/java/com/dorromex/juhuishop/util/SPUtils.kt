/*
 * Stores and reads single values in share_data, choosing the typed SharedPreferences call from the
 * runtime type of the value or of the default.
 */
package com.dorromex.juhuishop.util

import android.content.Context

/**
 * Values kept in the app's SharedPreferences, typed by the value (or the default) given.
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        // Int, Boolean, Float and Long keep their type; anything else, e.g. a Double 1.5, is saved
        // as the string "1.5".
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(context: Context, key: String, defaultValue: Any): Any? {
        val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The default must match the stored type: reading a string key with an Int default throws
        // ClassCastException.
        return when (defaultValue) {
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.getString(key, defaultValue.toString())
        }
    }
}
