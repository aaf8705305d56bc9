/*
 * Holds a list of ListBean products alongside remain_etime, show and rule; SkillAdapter binds each
 * ListBean, reading thumb, price and mprice.
 */
package com.dorromex.juhuishop.ui.index

import java.util.ArrayList

class SkillBean {
    var remain_etime: Long = 0
    var show: Int = 0
    var rule: String = ""
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var item_id: String = ""
        var store_id: String = ""
        var mprice: String = ""
        var price: String = ""
        var name: String = ""
        var thumb: String = ""
    }
}
