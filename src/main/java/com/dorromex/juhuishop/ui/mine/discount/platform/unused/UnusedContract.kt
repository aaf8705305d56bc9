/*
 * Declares the empty view and presenter types that pair UnusedFragment with UnusedPresenter.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.unused

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class UnusedContract {

    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }

}
