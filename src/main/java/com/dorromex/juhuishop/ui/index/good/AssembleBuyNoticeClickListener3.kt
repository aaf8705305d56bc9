/*
 * One shared listener instance for any view; each click posts a new EventCustom tagged "NOTICE" to
 * the default EventBus.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.View

import com.dorromex.juhuishop.widget.EventCustom

import org.simple.eventbus.EventBus

object AssembleBuyNoticeClickListener3:View.OnClickListener {
    override fun onClick(view: View?) {
        val custom = EventCustom()
        custom.tag = "NOTICE"
        EventBus.getDefault().post(custom)
    }
}
