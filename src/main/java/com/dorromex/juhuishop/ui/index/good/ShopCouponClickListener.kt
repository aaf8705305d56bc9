/*
 * Opens SelectCouPonPopWindow over buybean.shop_coupons, building it once and reusing it, and
 * attaches ShopCouponSelectCallBack each time it opens.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.widget.PopWindow.SelectCouPonPopWindow

internal class ShopCouponClickListener(val activity: ConfirmationOrderActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // A null or empty list does nothing at all; unlike the platform coupon tap, no toast is
        // shown.
        if (activity.buybean.shop_coupons != null && activity.buybean.shop_coupons!!.size>0) {
            if (activity.selectCouponPop == null) {
                activity.selectCouponPop = SelectCouPonPopWindow(activity.mContext, activity.buybean.shop_coupons)
            }
            activity.selectCouponPop!!.showAtLocation(
                activity.findViewById<View>(R.id.lin_root) as LinearLayout,
                Gravity.CENTER,
                0,
                0
            )
            activity.selectCouponPop?.setCallInterface(ShopCouponSelectCallBack(this))
        }
    }
}
