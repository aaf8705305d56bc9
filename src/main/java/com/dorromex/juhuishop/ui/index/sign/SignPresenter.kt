/*
 * Posts the three check-in requests with OkGo, each with the token from LoginUtils, and forwards
 * the result to the attached view. sign passes only the server's info message. signList and
 * UserScoreLog call the view only when both the response and its data are non-null. Every request
 * builds its callback from mContext!!, so mContext must be set before any call.
 */
package com.dorromex.juhuishop.ui.index.sign

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class SignPresenter : SignContract.Presenter() {

    override fun sign() {
        OkGo.post<BaseResponse<Void>>(UrlUtils.sign)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The body type is Void, so only the info message reaches the view.
                        mView?.onSignSuccess(success!!.info)
                    }
                })
    }

    override fun signList() {
        OkGo.post<BaseResponse<SignBean>>(UrlUtils.sign_list)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<SignBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<SignBean>?) {
                        success?.let {
                            it.data?.let {
                                mView?.onSignListSuccess(it)
                            }
                        }
                    }
                })
    }

    /**
     * p is the page number, starting at 1, which SignActivity increments for load-more.
     */
    override fun UserScoreLog(p: Int) {
        OkGo.post<BaseResponse<MyIntegralBean>>(UrlUtils.UserScoreLog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MyIntegralBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<MyIntegralBean>?) {
                        success?.let {
                            it.data?.let {
                                mView?.onUserScoreLogSuccess(it)
                            }
                        }
                    }
                })
    }

}
