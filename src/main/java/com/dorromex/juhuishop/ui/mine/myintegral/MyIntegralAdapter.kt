/*
 * Binds each points-log entry to an item_my_integral row, showing the memo and creation time as
 * text and the amount with a sign and a colour chosen by the entry's type.
 */
package com.dorromex.juhuishop.ui.mine.myintegral

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import org.jetbrains.anko.textColor

class MyIntegralAdapter : BaseQuickAdapter<MyIntegralBean.ListBean, BaseViewHolder>(R.layout.item_my_integral) {
    override fun convert(helper: BaseViewHolder, item: MyIntegralBean.ListBean) {
        item.run {
            helper.setText(R.id.tv_memo,memo)
            helper.setText(R.id.tv_create_time,create_time)
            val tv_amount = helper.getView<TextView>(R.id.tv_amount)
            // Only "in" and "out" set the amount; e.g. type "in" with amount "20" shows "+20" in
            // color_FAB067, while "out" shows "-20" in color_33.
            when(type){
                "in"->{
                    tv_amount.text = "+"+amount
                    tv_amount.textColor = mContext.resources.getColor(R.color.color_FAB067)
                }
                "out"->{
                    tv_amount.text = "-"+amount
                    tv_amount.textColor = mContext.resources.getColor(R.color.color_33)
                }
            }
        }
    }
}
