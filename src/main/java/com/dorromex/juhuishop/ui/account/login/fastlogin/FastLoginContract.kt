/*
 * Pairs the SMS-code login requests with their view callbacks: the activity implements View,
 * FastLoginPresenter extends Presenter, and each request has one matching success callback.
 */
package com.dorromex.juhuishop.ui.account.login.fastlogin

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.account.login.UserBean

class FastLoginContract {
    interface View : BaseView {
        fun onLoginSuccess(bean:UserBean)
        fun onCodeSuccess(info:String)
        fun onThirdPartyLoginSuccess(bean:UserBean)
    }

    abstract class Presenter : BasePresent<FastLoginContract.View>() {
        abstract fun login(mobile:String,code:String,type:Int)
        abstract fun smsCode(mobile: String,type:String)
        abstract fun thirdPartyLogin(openid:String,three_party:String,nickname:String,head_pic:String,sex:String)
    }
}
