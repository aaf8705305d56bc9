/*
 * Applies a platform coupon picked in PlatformPopWindow. It marks the choice, shows the amount and
 * stores the id and amount on the activity. It then reissues buyGoods, so the request carries the
 * new platform_amount along with the current coupon_amount.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.widget.PopWindow.PlatformPopWindow

internal class PlatformCouponCallBack(private val listener: PlatformCouponClickListener) :
    PlatformPopWindow.CommodityCallBack {
    override fun callInterface(
        name: String,
        id: String,
        amount: String
    ) {
        listener.activity.isPlatform = true
        (listener.activity.findViewById<View>(R.id.tv_platform) as TextView).text =
                "" + "¥" + amount
        listener.activity.couponId = "" + id
        // This is assigned before buyGoods because that call reads it.
        listener.activity.platform_amount = amount

        listener.activity.mPresenter.buyGoods(
            "" + listener.activity.num,
            listener.activity.item_spec, listener.activity.spec, listener.activity.thumb, listener.activity.item_id, listener.activity.store_id, listener.activity.address_id, listener.activity.coupon_amount, listener.activity.platform_amount, listener.activity.business_type
        )
    }
}
