/*
 * Declares the empty view and presenter types that ShopPresenter builds on.
 */
package com.dorromex.juhuishop.ui.mine.discount.shop

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class ShopContract {

    interface View : BaseView {
    }

    abstract class Present : BasePresent<View>() {

    }

}
