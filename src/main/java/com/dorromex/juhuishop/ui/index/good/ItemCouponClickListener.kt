/*
 * Handles taps on a row's coupon selector in ConfirmationOrderActivity, where each row of data
 * carries its own coupon_lists. A tap opens CartBuyCouPonPopWindow for that row and installs a
 * callback bound to the row's position. A pick writes the coupon id onto that row, rebuilds the
 * comma-joined shop_coupon string from all rows and asks the presenter to recompute the reduction
 * with the address and platform amount. BuyPlatformCouponCallBack rebuilds shop_coupon the same
 * way.
 */
package com.dorromex.juhuishop.ui.index.good

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.StringUtils

internal class ItemCouponClickListener(private val activity: ConfirmationOrderActivity) : BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
        when (view.id) {
            R.id.tv_select_coupon // 可选电子券
            -> {
                if (!StringUtils.isEmpty(activity.data.get(position).coupon_lists)) {
                    // The popup is built from the list of the row that opens it and kept on the
                    // activity; a tap on another row builds it again from that row's list.
                    if (activity.cartBuyCouponPop == null || activity.pos != position) {
                        activity.cartBuyCouponPop = CartBuyCouPonPopWindow(
                            activity.mContext, activity.data.get(position).coupon_lists
                        )
                        activity.pos = position
                    }
                    activity.cartBuyCouponPop!!.showAtLocation(
                        activity.findViewById<View>(R.id.lin_root) as LinearLayout,
                        Gravity.CENTER,
                        0,
                        0
                    )
                    // The callback is replaced on every open, so the pick goes to the row that was
                    // tapped even when the cached popup is reused.
                    activity.cartBuyCouponPop?.setCallInterface(CouponChosenCallBack(this, position))
                } else {
                    activity.showToast("暂无优惠券可用")
                }
            }
        }
    }

    private class CouponChosenCallBack internal constructor(
        private val listener: ItemCouponClickListener,
        private val position: Int
    ) :
        CartBuyCouPonPopWindow.CommodityCallBack {

        override fun callInterface(
            name: String,
            amount: String,
            coupon_id: String
        ) {
            listener.activity.pos = position
            // This overwrites only this row's id, so the join below sends the new coupon here
            // while the other rows keep theirs.
            listener.activity.data.get(position).id = coupon_id
            var coupon_ids = ""
            for (item in listener.activity.data) {
                coupon_ids += item.id + ","
            }
            listener.activity.shop_coupon = coupon_ids.substring(0, coupon_ids.length-1).replace("null","0")
            Log.i(">>>>shop_coupon", "${amount}和${listener.activity.shop_coupon}")
            listener.activity.mPresenter.changereduction(
                listener.activity.address_id,
                listener.activity.shop_coupon,
                listener.activity.platform_amount
            )
        }
    }
}
