/*
 * Binds each SystemBean to an item_system row showing title, time, content and a status label. A
 * read_status of exactly "0" shows 未读 in cC50000. Any other value, including an empty one, shows
 * 已读 in cFF999999.
 */
package com.dorromex.juhuishop.ui.index.message.system

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class SystemAdapter : BaseQuickAdapter<SystemBean, BaseViewHolder>(R.layout.item_system) {
    override fun convert(helper: BaseViewHolder, item: SystemBean) {
        val textView = helper.getView<TextView>(R.id.tv_status)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.create_time)
        helper.setText(R.id.tv_context, item.content)
        if ("0" == item.read_status) {
            textView.text = "未读"
            textView.setTextColor(mContext.resources.getColor(R.color.cC50000))
        } else {
            textView.text = "已读"
            textView.setTextColor(mContext.resources.getColor(R.color.cFF999999))
        }
    }

}
