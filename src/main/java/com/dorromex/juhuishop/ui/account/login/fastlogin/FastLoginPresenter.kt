/*
 * Sends the three login-related POST requests through OkGo and reports results to the attached
 * view. Each request is tagged with the view and uses a JsonCallback built from mContext, which
 * must be non-null when a request starts. Login and third-party login call back only when the
 * response carries data; smsCode passes on the response info.
 */
package com.dorromex.juhuishop.ui.account.login.fastlogin

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.lzy.okgo.OkGo

class FastLoginPresenter : FastLoginContract.Presenter() {

    override fun thirdPartyLogin(openid: String, three_party: String,nickname: String,
                                 head_pic: String,
                                 sex: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.thirdPartyLogin)
            .tag(mView)
            .params("openid", openid)
            .params("three_party", three_party)
            .params("nickname", nickname)
            .params("head_pic", head_pic)
            .params("sex", sex)
            .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<UserBean>?) {
                    // A response without data triggers no callback, so the screen stays as it was.
                    if (response?.getData() != null) {
                        mView?.onThirdPartyLoginSuccess(response.getData()!!)
                    }
                }

            })
    }

    override fun smsCode(mobile: String, type:String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
            .tag(mView)
            .params("mobile", mobile)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // The activity only uses this callback to start its countdown; the !! throws
                    // on a null response.
                    mView?.onCodeSuccess(response!!.getInfo())
                }
            })
    }


    override fun login(mobile: String, code: String, type: Int) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.login)
            .tag(mView)
            .params("mobile", mobile)
            .params("code", code)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<UserBean>?) {
                    if (response?.getData() != null) {
                        // getData is read twice; the null check above guarantees the second read
                        // for the !! here.
                        mView?.onLoginSuccess(response.getData()!!)
                    }
                }

            })
    }

}
