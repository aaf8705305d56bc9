/*
 * Binds each voucher log entry to an item_voucher row, showing its memo, its creation time and an
 * amount whose sign and color depend on whether the entry is incoming or outgoing.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import org.jetbrains.anko.textColor

class VoucherAdapter : BaseQuickAdapter<VoucherBean.List, BaseViewHolder>(R.layout.item_voucher) {

    override fun convert(helper: BaseViewHolder, item: VoucherBean.List) {
        helper.setText(R.id.tv_memo, "" + item.memo)
                .setText(R.id.tv_create_time, item.create_time)
        val tv_amount = helper.getView<TextView>(R.id.tv_amount)
        // Only "in" and "out" set the amount view, so any other type, null included, leaves the
        // text and color it had before.
        when (item.type) {
            "in" ->{
                tv_amount.text = "+" + item.amount
                tv_amount.textColor = mContext.resources.getColor(R.color.color_E36452)
            }
            "out" -> {
                tv_amount.text = "-" + item.amount
                tv_amount.textColor = mContext.resources.getColor(R.color.color_33)
            }
        }
    }
}
