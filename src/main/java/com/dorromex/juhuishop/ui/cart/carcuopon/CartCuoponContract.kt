/*
 * Pairs the coupon screen's view callbacks with the presenter requests that produce them:
 * getCouponList feeds onGetCouponListSuccess, get_coupon feeds onGetCouponSuccess, and go_use
 * feeds onGoUseSuccess.
 */
package com.dorromex.juhuishop.ui.cart.carcuopon

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseSuccessBean

class CartCuoponContract {
    interface View : BaseView {
        fun onGetCouponListSuccess(list: List<CouponCoreBean>)
        fun onGetCouponSuccess(info: String)
        fun onGoUseSuccess(list: List<GoUseSuccessBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun getCouponList(c_id: String, p: Int, store_id: String)
        abstract fun get_coupon(coupon_id: String)
        abstract fun go_use(p: Int, coupon_id: String)
    }
}
