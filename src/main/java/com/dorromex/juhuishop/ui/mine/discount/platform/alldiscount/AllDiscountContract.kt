/*
 * Defines the list page contract: the presenter's joinList fetches page p, and the view receives
 * the results through UserTicketLog.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class AllDiscountContract {

    interface View: BaseView {
        fun UserTicketLog(list: MutableList<AllDiscountBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun joinList(p: Int)
    }
}
