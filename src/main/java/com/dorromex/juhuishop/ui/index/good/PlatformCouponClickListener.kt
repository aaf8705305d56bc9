/*
 * Opens the platform coupon popup for the order screen, choosing it by activity.type. "普通结算" uses
 * PlatformPopWindow over buybean.coupons, and any other type uses BuyPlatforPopWindow over
 * cartbuyGoodsBean.coupons. Each popup is created on the first tap and then reused, so later taps
 * show the list it was built with. The matching callback is set each time the popup opens, and an
 * empty list shows a toast instead.
 */
package com.dorromex.juhuishop.ui.index.good

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PopWindow.BuyPlatforPopWindow
import com.dorromex.juhuishop.widget.PopWindow.PlatformPopWindow

internal class PlatformCouponClickListener(val activity: ConfirmationOrderActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (activity.type == "普通结算") {
            if (!StringUtils.isEmpty(activity.buybean.coupons)) {
                if (activity.platformPopWindow == null) {
                    activity.platformPopWindow = PlatformPopWindow(activity.mContext, activity.buybean.coupons)
                }

                activity.platformPopWindow!!.showAtLocation(
                    activity.findViewById<View>(R.id.lin_root) as LinearLayout,
                    Gravity.CENTER,
                    0,
                    0
                )
                // PlatformCouponCallBack reissues buyGoods, while the cart branch's
                // BuyPlatformCouponCallBack calls changereduction.
                activity.platformPopWindow?.setCallInterface(PlatformCouponCallBack(this))
            } else {
                activity.showToast("暂无平台券可用")
            }
        } else {
            if (!StringUtils.isEmpty(activity.cartbuyGoodsBean.coupons)) {
                if (activity.buyPlatforPopWindow == null) {
                    activity.buyPlatforPopWindow =
                        BuyPlatforPopWindow(activity.mContext, activity.cartbuyGoodsBean.coupons)
                }
                activity.buyPlatforPopWindow!!.showAtLocation(
                    activity.findViewById<View>(R.id.lin_root) as LinearLayout,
                    Gravity.CENTER,
                    0,
                    0
                )
                activity.buyPlatforPopWindow?.setCallInterface(BuyPlatformCouponCallBack(this))
            } else {
                activity.showToast("暂无平台券可用")
            }
        }
    }
}
