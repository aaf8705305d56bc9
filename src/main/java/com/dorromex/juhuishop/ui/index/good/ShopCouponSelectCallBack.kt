/*
 * Applies a shop coupon picked in SelectCouPonPopWindow. The label shows the amount when a name
 * comes back and a prompt otherwise. The amount and id are stored on the activity, and buyGoods is
 * reissued with the new coupon_amount.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PopWindow.SelectCouPonPopWindow

/**
 * 用户选择的优惠券
 */
internal class ShopCouponSelectCallBack(private val listener: ShopCouponClickListener) :SelectCouPonPopWindow.CommodityCallBack{
    override fun callInterface(name: String, amount: String, coupon_id: String) {
        listener.activity.isSlection = true
        // An empty name still stores the amount and id below and still reissues buyGoods; only the
        // label differs.
        if (!StringUtils.isEmpty(name)) {
            (listener.activity.findViewById<View>(R.id.tv_select_coupon) as TextView).text =
                    "¥$amount"
        } else {
            (listener.activity.findViewById<View>(R.id.tv_select_coupon) as TextView).text =
                    "请选择优惠券"
        }
        listener.activity.coupon_amount = amount
        listener.activity.shop_coupon_id = "$coupon_id"
        listener.activity.mPresenter.buyGoods(
            listener.activity.num.toString(),
            listener.activity.item_spec, listener.activity.spec, listener.activity.thumb, listener.activity.item_id, listener.activity.store_id, listener.activity.address_id, listener.activity.coupon_amount, listener.activity.platform_amount, listener.activity.business_type
        )
    }
}
