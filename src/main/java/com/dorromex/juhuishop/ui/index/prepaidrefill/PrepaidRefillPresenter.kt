/*
 * Sends the three phone-recharge requests with OkGo and forwards the parsed results to the
 * attached view. Each request is tagged with mView and uses a JsonCallback built from mContext, so
 * the view must be attached first, as the activity does in getMPresenter. The two list calls
 * silently drop a null response or null data, so the view's list callbacks receive only non-null
 * lists.
 */
package com.dorromex.juhuishop.ui.index.prepaidrefill

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.discover.PrepaidRefillContract
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class PrepaidRefillPresenter:PrepaidRefillContract.Presenter(){
    override fun telephoneMoney() {
        // Fetches the amount options; the request sends no parameters.
        OkGo.post<BaseResponse<List<PhoneMoneyBean>>>(UrlUtils.telephoneMoney)
            .tag(mView)
            .execute(object : JsonCallback<BaseResponse<List<PhoneMoneyBean>>>(mContext!!,true){
                override fun onSuccess(success: BaseResponse<List<PhoneMoneyBean>>?) {
                    if (success == null || success.data == null) {
                        return
                    }
                    mView?.onTelephoneMoneySuccess(success.data)
                }

            })
    }

    override fun indexRecommendItem(p: Int, type: String?) {
        OkGo.post<BaseResponse<List<RecommendBean>>>(UrlUtils.indexRecommendItem)
                .tag(mView)
                .params("p", p)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<List<RecommendBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<RecommendBean>>?) {
                        if (success == null || success.data == null) {
                            return
                        }
                        // The view expects a MutableList, so the list is converted before being
                        // passed on.
                        mView?.onIndexRecommendItemSuccess(success.data?.toMutableList())
                    }

                })
    }

    override fun mobileRecharge(mobile: String, money: String, selling_price: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.mobileRecharge)
                .tag(mView)
                .params("mobile", mobile)
                .params("money", money)
                .params("selling_price", selling_price)
                .params("user_id",LoginUtils.getUserInfo()?.id)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The body is Void, so only the info message is passed to the view.
                        mView?.onMobileRechargeSuccess(success!!.info)
                    }

                })
    }
}
