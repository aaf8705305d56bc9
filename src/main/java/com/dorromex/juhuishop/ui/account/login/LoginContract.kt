/*
 * Pairs the login presenter with its view: the presenter does password or third-party login, and
 * the view receives a UserBean for each kind of success.
 */
package com.dorromex.juhuishop.ui.account.login

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class LoginContract {

    abstract class Presenter : BasePresent<View>() {


        abstract fun login(mobile: String, password: String,type:Int)

        /**
         * three_party carries the platform code that LoginActivity sets: "1" for WeChat, "2" for
         * QQ.
         */
        abstract fun thirdPartyLogin(openid: String, three_party:String, nickname: String,head_pic:String,sex:String)

    }

    interface View : BaseView {

        fun onLoginSuccess(bean: UserBean)

        fun onThirdPartyLoginSuccess(bean: UserBean)
    }

}
