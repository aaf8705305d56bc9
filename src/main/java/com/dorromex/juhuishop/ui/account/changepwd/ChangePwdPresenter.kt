/*
 * Each method posts the form fields to a UrlUtils endpoint through OkGo, tagged with the view. It
 * passes the response's info text to the matching view callback. Both methods need a non-null
 * mContext, and mView may be null by the time the reply arrives.
 */
package com.dorromex.juhuishop.ui.account.changepwd

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class ChangePwdPresenter : ChangePwdContract.Presenter() {
    override fun findpwdSave(mobile: String, code: String, password: String) {
        // Sends mobile, code and password as form parameters. Only onSuccess is overridden, so any
        // failure handling is left to JsonCallback.
        OkGo.post<BaseResponse<Void>>(UrlUtils.findpwdSave)
                .tag(mView)
                .params("mobile",mobile)
                .params("code",code)
                .params("password",password)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Throws if the callback delivers a null response.
                        mView?.onfindpwdSaveSuccess(response!!.info)
                    }
                })

    }

    override fun smsCode(mobile: String, type: String) {
        // Passes type through unchanged. The activity sends "2" from the send-code button.
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
                .tag(mView)
                .params("mobile",mobile)
                .params("type",type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Reaching this is what starts the activity's resend countdown.
                        mView?.onCodeSuccess(response!!.info)
                    }
                })

    }

}
