/*
 * Declares the link between the bind screen and its presenter: the presenter sends the code and
 * bind requests, and the view receives the code reply and the bound user.
 */
package com.dorromex.juhuishop.ui.mine.bindMobile

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.account.login.UserBean

class bindMobileContract {
    interface View : BaseView {
        fun onCodeSuccess(info:String)
        fun onbindMobileSuccess(info:UserBean)
    }

    abstract class Presenter : BasePresent<View>(){
        abstract fun smsCode(mobile: String,type: String)
        abstract fun bindMobile(user_id:String,mobile:String,password:String,sms_code:String)

    }
}
