/*
 * Sends the two kinds of login request as OkGo POST forms and passes the parsed UserBean back to
 * the attached view. One is phone and password, the other a third-party identity. Each request is
 * tagged with mView. Each callback is built from mContext, which is asserted non-null with !!, so
 * the presenter must be attached before either method runs.
 */
package com.dorromex.juhuishop.ui.account.login

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class LoginPresenter : LoginContract.Presenter() {
    /**
     * Posts the profile that a third-party SDK returned (openid, platform code, nickname, avatar
     * URL, sex) as five form fields.
     */
    override fun thirdPartyLogin(openid: String, three_party: String, nickname: String, head_pic: String, sex: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.thirdPartyLogin)
                .tag(mView)
                .params("openid", openid)
                .params("three_party", three_party)
                .params("nickname", nickname)
                .params("head_pic", head_pic)
                .params("sex", sex)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    // A null response or a response with null data reaches no view method, so the
                    // screen shows no change.
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        if (success != null) {
                            success.data?.let { mView?.onThirdPartyLoginSuccess(it) }
                        }
                    }
                })
    }

    /**
     * The type value is sent as an Int form field next to mobile and password.
     */
    override fun login(mobile: String, password: String, type: Int) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.login)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    // The same null handling as the third-party call applies: only a non-null data
                    // object triggers onLoginSuccess.
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        if (success != null) {
                            success.data?.let { mView?.onLoginSuccess(it) }
                        }
                    }
                })
    }

}
