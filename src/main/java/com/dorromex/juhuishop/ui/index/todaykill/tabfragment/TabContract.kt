/*
 * Pairs the product-page presenter with its view: daySekillItem(p, id) loads page p of session id
 * and reports through onDaySekillItemSuccess.
 */
package com.dorromex.juhuishop.ui.index.todaykill.tabfragment

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class TabContract {

    abstract class Present: BasePresent<View>() {

        abstract fun daySekillItem(p: Int, id: Int)

    }

    interface View: BaseView {

        fun onDaySekillItemSuccess(list: MutableList<TabBean>)

    }

}
