/*
 * Pairs a presenter that loads a page of the user's team, or one member's children by id, with a
 * view that receives each result list.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class TeamContract {

    abstract class Presenter : BasePresent<View>() {

        abstract fun myTeam(p: Int)

        abstract fun childInfo(id: String)
    }

    interface View : BaseView {
        fun onmyTeamSuccess(list: List<TeamBean>)
        fun onChildInfoSuccess(list: List<TeamBean>)
    }
}
