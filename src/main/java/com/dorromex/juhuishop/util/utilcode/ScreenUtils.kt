package com.dorromex.juhuishop.util.utilcode

/**
 * Size of the screen.
 */
object ScreenUtils {
    /** Screen width in px. */
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels
}
