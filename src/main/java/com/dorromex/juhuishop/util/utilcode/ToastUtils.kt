package com.dorromex.juhuishop.util.utilcode

import android.widget.Toast

/**
 * Short and long toasts over the Application's context.
 */
object ToastUtils {
    fun showShort(text: CharSequence?) = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()

    fun showLong(text: CharSequence?) = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show()
}
