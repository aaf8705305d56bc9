/*
 * Pairs the session-list presenter with its view: daySekill delivers its result through
 * onDaySekillSuccess.
 */
package com.dorromex.juhuishop.ui.index.todaykill

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class TodayKillContract {

    abstract class Presenter: BasePresent<View>() {

        abstract fun daySekill()

    }

    interface View: BaseView {

        fun onDaySekillSuccess(list: MutableList<TodayKillBean>)

    }

}
