/*
 * Declares the empty view and presenter types linking UseFragment with UsePresenter.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.use

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class UseContract {

    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }

}
