/*
 * Sends the password change and SMS code requests as form POSTs through OkGo and parses each reply
 * as a BaseResponse with no data payload. Each request is tagged with the view. On success the
 * response's info text is forwarded only if a view is still attached.
 */
package com.dorromex.juhuishop.ui.mine.changepwd

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class ChangePwdPresenter : ChangePwdContract.Presenter() {

    override fun setUserPassword(password: String, code: String) {
        // The token from LoginUtils identifies the account, so no mobile number is sent with the
        // password and code.
        OkGo.post<BaseResponse<Void>>(UrlUtils.setUserPassword)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("password",password)
                .params("code",code)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onSetUserPasswordSuccess(success!!.info)

                    }
                })

    }

    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
                .tag(mView)
                .params("mobile",mobile)
                .params("type",type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCodeSuccess(success!!.info)

                    }
                })

    }

}
