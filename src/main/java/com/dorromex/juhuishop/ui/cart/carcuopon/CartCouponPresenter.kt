/*
 * Sends the three coupon requests of the cart coupon screen through OkGo as form posts and hands
 * each parsed BaseResponse back to the attached view. Each request is tagged with mView and built
 * with mContext, so attachView must have run before any call; the view's callbacks are the only
 * output.
 */
package com.dorromex.juhuishop.ui.cart.carcuopon

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseSuccessBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class CartCouponPresenter : CartCuoponContract.Presenter() {
    /**
     * Posts the page number and coupon id; the view hears back only when the response carries
     * data, and a null data field calls nothing.
     */
    override fun go_use(p: Int, coupon_id: String) {
        OkGo.post<BaseResponse<List<GoUseSuccessBean>>>(UrlUtils.go_use)
            .tag(mView)
            .params("p", p)
            .params("coupon_id", coupon_id)
            .execute(object : JsonCallback<BaseResponse<List<GoUseSuccessBean>>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<List<GoUseSuccessBean>>?) {
                    if (t?.data != null) {
                        mView?.onGoUseSuccess(t.data!!)
                    }
                }
            })
    }

    /**
     * Claims a coupon with the stored login token and passes the server's info message on, which
     * the activity shows before reloading.
     */
    override fun get_coupon(coupon_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.get_coupon)
            .tag(mView)
            .params("coupon_id", coupon_id)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<Void>?) {
                    mView?.onGetCouponSuccess(t!!.info)
                }
            })
    }

    /**
     * Asks for one page of coupons filtered by c_id and store_id; user_id is read from the stored
     * user info at call time.
     */
    override fun getCouponList(c_id: String, p: Int, store_id: String) {
        OkGo.post<BaseResponse<List<CouponCoreBean>>>(UrlUtils.coupon_core)
            .tag(mView)
            .params("c_id", c_id)
            .params("p", p)
            .params("user_id", LoginUtils.getUserInfo()?.id)
            .params("store_id", store_id)
            .execute(object : JsonCallback<BaseResponse<List<CouponCoreBean>>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<List<CouponCoreBean>>?) {
                    if (t?.data != null) {
                        mView?.onGetCouponListSuccess(t.data!!)
                    }
                }
            })
    }
}
