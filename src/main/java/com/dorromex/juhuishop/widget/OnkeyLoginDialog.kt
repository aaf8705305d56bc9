package com.dorromex.juhuishop.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.dorromex.juhuishop.R

/**
 * Loading dialog that shows its content text while a call runs.
 */
class OnkeyLoginDialog(context: Context, themeResId: Int, private val content: String) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        findViewById<TextView>(R.id.tv_loading).text = content
        setCanceledOnTouchOutside(false)
    }
}
