/*
 * Pairs the list screen, which receives one page of items, with a presenter that loads a page by
 * number.
 */
package com.dorromex.juhuishop.ui.index.goodItem

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class GoodItemContract {
    interface View : BaseView {
        fun onGoodItemSuccess(list: List<GoodItemBean>)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun goodItem(p: Int)
    }
}
