package com.dorromex.juhuishop.ui.index.brand

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

/**
 * Pairs the brand list view callback with a presenter that requests one page of brand items by
 * number.
 */
class BrandContract {
    interface View : BaseView {
        fun onBrandItemSuccess(list: List<BrandItemBean>)
    }

    abstract class Presenter : BasePresent<BrandContract.View>() {
        abstract fun brandItem(p: Int)
    }
}
