/*
 * Declares an abstract presenter bound to its View type, and a View that adds nothing to BaseView.
 */
package com.dorromex.yali.ui.user.mine.mycollect

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class DiscountContract {
    abstract class Presenter : BasePresent<View>()

    interface View : BaseView
}
