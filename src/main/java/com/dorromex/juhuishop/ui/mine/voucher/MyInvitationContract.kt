/*
 * Declares the invitation screen's presenter and view types; both add nothing to their bases.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class MyInvitationContract {
    abstract class Presenter : BasePresent<View>(){

    }

    interface View : BaseView{

    }
}
