/*
 * Pairs the user-info view with its presenter: calling userInfo starts a load, and the view
 * receives either the UserBean or a detail-free error callback.
 */
package com.dorromex.juhuishop.ui.mine

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.account.login.UserBean

interface MineContract {
    interface View : BaseView {
        fun onUserInfoSuccess(bean: UserBean)

        fun onUserInfoError()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun userInfo()
    }
}
