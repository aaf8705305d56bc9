/*
 * Declares the reset-password presenter, which requests a code and submits the new password. It
 * also declares the view callbacks that report each success.
 */
package com.dorromex.juhuishop.ui.account.changepwd

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class ChangePwdContract {

    abstract class Presenter : BasePresent<View>() {

        //忘记密码，提交修改密码
        abstract fun findpwdSave(mobile: String, code: String, password: String)

        //忘记密码，手机验证码发送
        abstract fun smsCode(mobile: String, type: String)

    }

    interface View : BaseView {

        //忘记密码，提交修改密码成功
        fun onfindpwdSaveSuccess(info: String)

        //忘记密码，验证码发送成功
        fun onCodeSuccess(info: String)

    }

}
