/*
 * Pairs a presenter that requests one page of ticket logs with a view that receives the parsed
 * voucher result.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class VoucherContract {

    abstract class Presenter : BasePresent<View>() {

        abstract fun UserTicketLog(p: Int)
    }

    interface View : BaseView {
        fun onUserTicketLogSuccess(list: VoucherBean)
    }
}
