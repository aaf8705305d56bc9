/*
 * Hides the keyboard through the decor view's token, so it works whichever view in the window has
 * focus.
 */
package com.dorromex.juhuishop.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of a screen.
 */
object SoftKeyboardUtils {
    fun closeInoutDecorView(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
