/*
 * Pairs the message screen's view and presenter types; both add nothing to BaseView and
 * BasePresent.
 */
package com.dorromex.juhuishop.ui.index.message

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class MessageContract {
    interface View : BaseView {

    }

    abstract class Presenter : BasePresent<View>() {

    }
}
