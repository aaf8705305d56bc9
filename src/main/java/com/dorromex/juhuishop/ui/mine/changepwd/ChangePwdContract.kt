/*
 * Password change contract: the presenter sends an SMS code or the new password, and each success
 * reaches the matching View callback with the server message.
 */
package com.dorromex.juhuishop.ui.mine.changepwd

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class ChangePwdContract {

    interface View : BaseView {

        fun onSetUserPasswordSuccess(info: String)

        fun onCodeSuccess(info: String)

    }

    abstract class Presenter : BasePresent<View>() {

        /**
         * 修改密码
         */
        abstract fun setUserPassword(password:String,code:String)

        /**
         * 发送短信
         */
        abstract fun smsCode(mobile:String,type:String)

    }
}
