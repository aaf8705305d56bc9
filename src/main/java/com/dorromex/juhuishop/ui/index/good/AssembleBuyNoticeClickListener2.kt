/*
 * A single shared click listener that posts an EventCustom tagged "NOTICE" on the default
 * EventBus, no matter which view was clicked.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.View

import com.dorromex.juhuishop.widget.EventCustom

import org.simple.eventbus.EventBus

object AssembleBuyNoticeClickListener2:View.OnClickListener {
    override fun onClick(view: View?) {
        val custom = EventCustom()
        custom.tag = "NOTICE"
        EventBus.getDefault().post(custom)
    }
}
