/*
 * The view asks the presenter for a page by number, and the presenter delivers that page's items
 * back to the view.
 */
package com.dorromex.juhuishop.ui.index.message.push

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class PushContract {
    interface View : BaseView {

        fun onSystemMessagesListSuccess(list: MutableList<PushBean>)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun systemMessagesList(page: Int)
    }
}
