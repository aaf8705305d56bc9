/*
 * Pairs the web screen's view interface with an abstract presenter type bound to it.
 */
package com.dorromex.juhuishop.ui.other.web

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class WebContract{
    interface View:BaseView{

    }
    abstract class Present:BasePresent<View>()
}
