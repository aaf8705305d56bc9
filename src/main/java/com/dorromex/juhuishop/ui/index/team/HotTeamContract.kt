/*
 * Pairs the view callback that receives a fetched list with the presenter request, taking type and
 * p, that produces it.
 */
package com.dorromex.juhuishop.ui.index.team

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class HotTeamContract {
    interface View : BaseView {
        fun onjoinListSuccess(list: List<HotTeamBean>)
    }


    abstract class Presenter : BasePresent<View>() {

        abstract fun joinList(type: Int, p: Int)

    }
}
