/*
 * Phone change contract: the presenter sends an SMS code or the new number with its code, and each
 * success reaches the matching View callback with the server message.
 */
package com.dorromex.juhuishop.ui.mine.changphone

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class ChangePhoneContract {
    interface View : BaseView {

        fun onsetUserMobileSuccess(info: String)

        fun onCodeSuccess(info: String)

    }

    abstract class Presenter : BasePresent<View>() {

        /**
         * 修改手机号码
         */
        abstract fun setUserMobile(old_mobile:String,new_mobile:String,code:String)

        /**
         * 发送短信
         */
        abstract fun smsCode(mobile:String,type:String)

    }
}
