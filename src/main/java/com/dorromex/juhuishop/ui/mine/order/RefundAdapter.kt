/*
 * Binds refund records into list rows. Each row shows the store logo and order number, maps the
 * refund status code to a label and up to two action buttons, and fills a nested, non-scrolling
 * list with the record's items. Button taps go out through the adapter's child click listener, so
 * the hosting screen decides what each button label means.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.browse.RefundItemAdapter
import com.dorromex.juhuishop.util.ImageLoader

class RefundAdapter() :
    BaseQuickAdapter<RefundBean, BaseViewHolder>(R.layout.item_refund) {
     /**
      * Replaced on every bind, so after scrolling it holds only the inner adapter of the most
      * recently bound row.
      */
     lateinit var orderAdapter: RefundItemAdapter

    override fun convert(helper: BaseViewHolder, item: RefundBean) {
        helper.getView<RelativeLayout>(R.id.rel_store).run {

            val imgShop = helper.getView<ImageView>(R.id.img_shop)
            ImageLoader.loadImage(mContext, imgShop, item.store_info.logo)
            helper.setText(R.id.tv_order_num,"订单号："+item.order_sn)
            val tvType = helper.getView<TextView>(R.id.tv_type)
            val imgMore = helper.getView<ImageView>(R.id.img_top_more)
            val tv_cancel = helper.getView<TextView>(R.id.tv_cancel)
            val tv_again = helper.getView<TextView>(R.id.tv_again)
            val recyclerItem = helper.getView<RecyclerView>(R.id.recycler_other)
            // Rows are recycled, so both buttons are cleared first. Without this, a reused row
            // would keep a previous record's label and background.
            tv_cancel.text = ""
            tv_cancel.setBackgroundResource(0)
            tv_again.text = ""
            tv_again.setBackgroundResource(0)
            // Status codes are compared as strings. For example, "300" shows pending review with a
            // cancel button, while a code that matches no branch leaves both buttons blank.
            if (item.refund_status != null) {
                if (item.refund_status.equals("1")||item.refund_status.equals("300")) {
                    tvType.text = "待审核"
                    tv_cancel.text = "取消退款申请"
                    tv_cancel.setTextColor(mContext.resources.getColor(R.color.color_999))
                    tv_cancel.setBackgroundResource(R.drawable.shape_have_cancel)
                }else if(item.refund_status.equals("303")){
                    tvType.text = "退款完成"
                    tv_cancel.text = "删除订单"
                    tv_cancel.setTextColor(mContext.resources.getColor(R.color.color_999))
                    tv_cancel.setBackgroundResource(R.drawable.shape_have_cancel)
                }else if(item.refund_status.equals("304")||item.refund_status.equals("102")){
                    tvType.text = "平台退款中"
                }else if(item.refund_status.equals("405")){
                    tvType.text = "退款驳回"
                    tv_again.text = "重新申请退款"
                    tv_again.setTextColor(mContext.resources.getColor(R.color.color_999))
                    tv_again.setBackgroundResource(R.drawable.shape_have_cancel)
                    tv_cancel.text = "提醒发货"
                    tv_cancel.setTextColor(mContext.resources.getColor(R.color.color_999))
                    tv_cancel.setBackgroundResource(R.drawable.shape_have_cancel)
                }
            }
            orderAdapter = RefundItemAdapter()
            // Vertical scrolling is turned off so the nested list lays out in full and scroll
            // gestures go to the outer list.
            recyclerItem.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerItem.adapter = orderAdapter
            orderAdapter.setNewData(item.item_list)

            // Both buttons are registered for the child click callback, even when they have been
            // cleared to empty text.
            helper.addOnClickListener(R.id.tv_again)
            helper.addOnClickListener(R.id.tv_cancel)

        }
    }
}
