/*
 * Posts the phone rebinding and SMS code requests through OkGo, each tagged with the view and
 * parsed as a BaseResponse without a data payload. On success the response's info text goes to the
 * view only if one is still attached. The activity then starts its timer or closes.
 */
package com.dorromex.juhuishop.ui.mine.changphone

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class ChangePhonePresenter : ChangePhoneContract.Presenter() {
    override fun setUserMobile(old_mobile: String, new_mobile: String, code: String) {
        // The account is identified by the token from LoginUtils; old_mobile is not placed in the
        // form.
        OkGo.post<BaseResponse<Void>>(UrlUtils.setUserMobile)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("new_mobile", new_mobile)
                .params("code", code)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onsetUserMobileSuccess(success!!.info)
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
