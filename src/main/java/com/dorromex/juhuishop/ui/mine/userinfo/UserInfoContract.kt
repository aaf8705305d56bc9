/*
 * Declares the view callbacks for profile load and save results, and the abstract presenter that
 * loads the profile and saves nickname, sex, birthday and avatar path.
 */
package com.dorromex.juhuishop.ui.mine.userinfo

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.mine.UserInfoBean

class UserInfoContract {
    interface View : BaseView {
        fun onUserInfoSuccess(bean: UserInfoBean)
        fun onSetUserInfoSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userInfo()
        abstract fun setUserInfo(nickname: String, sex: String, birthday: String, avatar: String)
    }
}
