/*
 * Pairs the points-log success callback with an abstract page request, so the activity and
 * presenter meet only through these types.
 */
package com.dorromex.juhuishop.ui.mine.myintegral

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class MyIntegralContract {
    interface View:BaseView{
        fun onUserScoreLogSuccess(bean: MyIntegralBean)
    }
    abstract class Presenter:BasePresent<View>(){
        abstract fun UserScoreLog(p:Int)
    }
}
