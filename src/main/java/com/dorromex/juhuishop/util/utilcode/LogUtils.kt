package com.dorromex.juhuishop.util.utilcode

import android.util.Log

/**
 * Error-level log lines tagged with the app's name.
 */
object LogUtils {
    fun e(vararg contents: Any?) {
        Log.e("juhuishop", contents.joinToString(" "))
    }
}
