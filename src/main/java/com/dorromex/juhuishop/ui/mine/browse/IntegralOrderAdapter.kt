/*
 * Binds points-exchange order rows with the order number, product thumbnail and title, a status
 * label and one right-hand action button. The status string picks both the label and the button's
 * text and style. Taps on the button reach the host as item-child clicks on tv_right.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.integralmall.ExchangeRecordsBean
import com.dorromex.juhuishop.util.ImageLoader

class IntegralOrderAdapter : BaseQuickAdapter<ExchangeRecordsBean, BaseViewHolder>(R.layout.item_ing_order) {

    override fun convert(helper: BaseViewHolder, item: ExchangeRecordsBean) {

        val tvState = helper.getView<TextView>(R.id.tv_state_value)
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        val tvRight = helper.getView<TextView>(R.id.tv_right)

        // The order number is shown after the fixed "订单号：" prefix.
        helper.setText(R.id.tv_order_num, "订单号：" + item.getOrder_sn())


        // 待收货2，已完成3

        if (item.getStatus().equals("1")) {
            // Status "1" means awaiting shipment and offers a shipping reminder; "2" offers
            // confirm receipt and "3" offers delete. Any other string leaves the label and button
            // as this recycled view last showed them.
            tvState.setText("待发货")
            tvRight.setText("提醒发货")
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)

        } else if (item.getStatus().equals("2")) {
            tvState.setText("待收货")
            tvRight.setText("确认收货")
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvRight.setBackgroundResource(R.drawable.shape_have_get)
        } else if (item.getStatus().equals("3")) {
            tvState.setText("已完成")
            tvRight.setText("删除订单")
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
        }

        ImageLoader.loadImage(mContext, ivThumb, item.getThumb())
        helper.setText(R.id.tv_title, item.getName())

        // The same view id carries all three actions, so a listener has to read the row's status
        // to tell which action was tapped.
        helper.addOnClickListener(R.id.tv_right)

    }
}
