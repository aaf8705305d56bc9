/*
 * Sends the registration screen's two POST requests with OkGo and turns their JsonCallback results
 * into View callbacks. Each request is tagged with the current view. It needs mContext to be set
 * when the call starts, because the non-null assertion throws otherwise. Results are passed on
 * through mView?., so they are skipped whenever mView is null.
 */
package com.dorromex.juhuishop.ui.account.register

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class RegisterPresenter : RegisterContract.Presenter() {

    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
            .tag(mView)
            .params("mobile", mobile)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // Forwards the server's info text. The non-null assertion throws if the
                    // callback hands over a null response.
                    mView?.onCodeSuccess(response!!.info)
                }
            })
    }

    override fun register(
        mobile: String,
        password: String,
        code: String,
        invite_code: String
    ) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.register)
            .tag(mView)
            .params("mobile", mobile)
            .params("password", password)
            .params("code", code)
            .params("invite_code", invite_code)
            .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<UserBean>?) {
                    // A response whose data is null produces no view callback at all, neither
                    // success nor failure.
                    response?.data?.let { mView?.onRegisterSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<UserBean>>?) {
                    super.onError(response)

                    // A missing exception or message arrives as the text "null", because toString
                    // on a null String? returns that.
                    mView?.onRegisterFail(response?.exception?.message.toString())
                }
            })
    }
}
