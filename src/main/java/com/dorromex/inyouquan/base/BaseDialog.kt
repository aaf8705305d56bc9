/*
 * Gives dialogs one setup order: built with the custom_dialog style, the subclass layout is set as
 * content, then initLogic, setListener and processLogic run in that order.
 */
package com.dorromex.inyouquan.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.dorromex.juhuishop.R

abstract class BaseDialog(mContext: Context) : Dialog(mContext,R.style.custom_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        initView()
    }

    private fun initView() {
        initLogic()
        setListener()
        processLogic()
    }

    abstract fun getLayoutRes(): Int

    protected abstract fun initLogic()

    protected abstract fun setListener()

    protected abstract fun processLogic()
}
