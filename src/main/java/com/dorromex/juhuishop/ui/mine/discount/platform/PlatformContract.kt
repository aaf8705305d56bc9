/*
 * Pairs an empty view interface with an empty presenter base for the platform coupon page.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class PlatformContract {

    interface View: BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
