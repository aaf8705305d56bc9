/*
 * Turns dp into px with the system density, rounding to nearest: 10dp at density 2.75 is 28px.
 */
package com.dorromex.juhuishop.util.utilcode

import android.content.res.Resources

/**
 * Unit conversions.
 */
object SizeUtils {
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
