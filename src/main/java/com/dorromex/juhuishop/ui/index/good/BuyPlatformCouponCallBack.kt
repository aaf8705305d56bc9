/*
 * Applies a platform coupon picked in BuyPlatforPopWindow to the order screen held by the
 * listener. It marks the coupon as chosen, shows its amount and records its id. It then rebuilds
 * the comma-joined shop coupon list from every row in data and asks the presenter to recompute the
 * reduction.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.widget.PopWindow.BuyPlatforPopWindow

internal class BuyPlatformCouponCallBack(private val listener: PlatformCouponClickListener) :
    BuyPlatforPopWindow.CommodityCallBack {
    override fun callInterface(
        name: String,
        id: String,
        amount: String
    ) {
        listener.activity.isPlatform = true
        listener.activity.platform_amount = id
        (listener.activity.findViewById<View>(R.id.tv_platform) as TextView).text = "" + "¥" + amount
        listener.activity.couponId = "" + id

        var coupon_ids = ""
        for (item in listener.activity.data) {
            coupon_ids += item.id + ","
        }
        // A null row id turns into "null" in the string, so "5,null,7," loses its trailing comma
        // and becomes "5,0,7".
        listener.activity.shop_coupon = coupon_ids.substring(0, coupon_ids.length-1).replace("null","0")
        listener.activity.mPresenter.changereduction(
            listener.activity.address_id,
            listener.activity.shop_coupon,
            listener.activity.platform_amount
        )
    }
}
