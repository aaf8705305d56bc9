/*
 * Holds at most one loading dialog. showDialog dismisses any earlier one before showing the new
 * one, and does nothing unless the context is an Activity that is not finishing. dissmiss clears
 * the reference.
 */
package com.dorromex.juhuishop.base

import android.app.Activity
import android.content.Context
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.widget.OnkeyLoginDialog

/**
 * The one loading dialog that a running call shows over its screen.
 */
object DialogManager {
    private var dialog: OnkeyLoginDialog? = null

    fun showDialog(context: Context?, msg: String) {
        if (context !is Activity || context.isFinishing) return
        dissmiss()
        dialog = OnkeyLoginDialog(context, R.style.CustomDialog, msg).apply { show() }
    }

    fun dissmiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
