/*
 * Renders MyCouponBean.ListBean coupons into item_ticket cards. convert first writes the amount,
 * spend threshold, validity range, coupon kind and name as text. It then restyles the state label,
 * the card background and the text colors according to status. Taps on the state label are routed
 * to the host as child clicks through the adapter.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.MyCouponBean
import com.dorromex.juhuishop.util.utilcode.Utils

class TicketAdapter : BaseQuickAdapter<MyCouponBean.ListBean, BaseViewHolder>(R.layout.item_ticket) {
     lateinit var callback: BrowseAdapterSelection
    override fun convert(helper: BaseViewHolder, item: MyCouponBean.ListBean) {
        val ll_coupon = helper.getView<LinearLayout>(R.id.rl_coupon)
        val state: TextView = helper.getView(R.id.tv_user_state)
        val tv_man = helper.getView<TextView>(R.id.tv_user)
        var tv_date = helper.getView<TextView>(R.id.tv_rmb)
        var tv_money = helper.getView<TextView>(R.id.tv_red_money)
        // A null or empty amount writes nothing to tv_money.
        if (item.amount != null && item.amount.length != 0) {
            // A trailing point left after DeleteRMBZero is dropped from the shown amount;
            // amounts without a point are shown unchanged.
            if (item.amount.contains(".")) {
                val t=Utils.DeleteRMBZero(item.amount)
                tv_money.text=t.removeSuffix(".")
            } else {
                tv_money.text=item.amount
            }
        }
        // norm "100" gives "满100元可用".
        helper.setText(R.id.tv_user,
                "满" + item.norm + "元可用")
        // Validity is create_time and expire_time joined by "-", exactly as received.
        helper.setText(R.id.tv_date,
                item.create_time + "-" + item.expire_time)
        // amount_type "1" marks a goods coupon and "2" a category coupon; other values set no text
        // on tv_ticket.
        if (item.amount_type == "1") {
            helper.setText(R.id.tv_ticket, "商品券")
        } else if (item.amount_type == "2") {
            helper.setText(R.id.tv_ticket, "分类券")
        }
        helper.setText(R.id.tv_refund_content,item.name)
        // Each status branch sets the label text, label color and drawable, the card background,
        // and the date and amount colors together. Statuses "1" and "2" share the same label look
        // and differ only in the card image.
        if (item.status.equals("1")) {//已使用
            state.text="已使用"
            state.setTextColor(mContext.resources.getColor(R.color.color_66))
            state.setBackgroundResource(R.drawable.shape_have_user)
           ll_coupon.setBackgroundResource(R.mipmap.coupon_me_ysy)
            tv_man.setTextColor(mContext.resources.getColor(R.color.cFF999999))
            tv_date.setTextColor(mContext.resources.getColor(R.color.color_99))
            tv_money.setTextColor(mContext.resources.getColor(R.color.color_99))
        } else if (item.status.equals("0")) {//未使用
            state.text="立即使用"
            state.setTextColor(mContext.resources.getColor(R.color.color_E36452))
            state.setBackgroundResource(R.drawable.shape_no_user)
            ll_coupon.setBackgroundResource(R.mipmap.coupon_me_wsy)
            tv_man.setTextColor(mContext.resources.getColor(R.color.white))
            tv_date.setTextColor(mContext.resources.getColor(R.color.white))
            tv_money.setTextColor(mContext.resources.getColor(R.color.white))
        } else if (item.status.equals("2")) {//已过期
            state.text="已过期"
            state.setTextColor(mContext.resources.getColor(R.color.color_66))
            state.setBackgroundResource(R.drawable.shape_have_user)
            ll_coupon.setBackgroundResource(R.mipmap.im_overdue)
            tv_date.setTextColor(mContext.resources.getColor(R.color.color_99))
            tv_money.setTextColor(mContext.resources.getColor(R.color.color_99))
        }
        // The host's child-click listener receives taps on the status label, whatever the status.
        helper.addOnClickListener(R.id.tv_user_state)
    }

     interface  BrowseAdapterSelection{
        fun onCallBack(item:Int,position:Int)
    }
}
