/*
 * Declares the empty view and presenter types that pair PastFragment with PastPresenter.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.past

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class PastContract {

    interface View : BaseView {
    }

    abstract class Present : BasePresent<View>() {

    }

}
