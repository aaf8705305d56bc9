/*
 * Pairs each presenter request with the view callback that receives its result: sign with
 * onSignSuccess, signList with onSignListSuccess, UserScoreLog(p) with onUserScoreLogSuccess.
 */
package com.dorromex.juhuishop.ui.index.sign

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralBean

class SignContract {

    interface View : BaseView {
        fun onSignSuccess(info: String)
        fun onSignListSuccess(bean: SignBean)
        fun onUserScoreLogSuccess(bean: MyIntegralBean)
    }

    abstract class Presenter : BasePresent<View>(){
        abstract fun sign()
        abstract fun signList()
        abstract fun UserScoreLog(p:Int)
    }
}
