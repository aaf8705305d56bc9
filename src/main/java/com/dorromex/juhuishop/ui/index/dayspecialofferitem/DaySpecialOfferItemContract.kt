package com.dorromex.juhuishop.ui.index.dayspecialofferitem

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

/**
 * Defines the special offer list callback that the activity implements and the presenter method
 * that loads one page by number.
 */
class DaySpecialOfferItemContract {

    interface View : BaseView {
        fun onDaySpecialOfferItemSuccess(list: List<DaySpecialOfferItemBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun daySpecialOfferItem(p: Int)
    }
}
