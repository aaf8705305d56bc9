/*
 * Pairs the registration presenter with its view. The presenter's smsCode and register calls start
 * the requests, and their outcomes return through onCodeSuccess, onRegisterSuccess or
 * onRegisterFail.
 */
package com.dorromex.juhuishop.ui.account.register

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.account.login.UserBean

class RegisterContract {

    abstract class Presenter : BasePresent<View>() {
        abstract fun smsCode(mobile: String, type: String)//1注册获取验证码
        abstract fun register(
            mobile: String,
            password: String,
            code: String,
            invite_code: String
        )
    }

    interface View : BaseView {
        fun onCodeSuccess(info: String)
        fun onRegisterSuccess(bean: UserBean)
        fun onRegisterFail(msg: String)
    }
}
