/*
 * Sends the bind screen's two POST requests with OkGo, tags each with the attached view, and
 * passes successful replies back to that view. Both callbacks are built from getMContext()!!, so a
 * view must be attached before either method is called.
 */
package com.dorromex.juhuishop.ui.mine.bindMobile

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class bindMobilePresenter:bindMobileContract.Presenter(){
    override fun bindMobile(user_id: String, mobile: String, password: String, sms_code: String) {
        // Sends the stored login token together with the user id, mobile, password and SMS code.
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.bindMobile)
                .tag(getMView())
                .params("token",LoginUtils.token)
                .params("user_id",user_id)
                .params("mobile",mobile)
                .params("password",password)
                .params("sms_code",sms_code)
                .execute(object :JsonCallback<BaseResponse<UserBean>>(getMContext()!!, true){
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        // The view is called only when the response carries data; a reply without
                        // data produces no callback.
                        success?.data?.let { getMView()?.onbindMobileSuccess(it) }
                    }
                })
    }
    override fun smsCode(mobile: String,type:String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
                .tag(getMView())
                .params("mobile", mobile)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(getMContext()!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Asserts that the response is non-null and passes its info text to the
                        // view, which starts the countdown.
                        getMView()?.onCodeSuccess(info = success!!.info)
                    }
                })
    }
}
