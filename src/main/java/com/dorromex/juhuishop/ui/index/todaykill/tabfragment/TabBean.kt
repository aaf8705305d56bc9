/*
 * Holds one flash-sale product row; prices and stock arrive as strings and are shown as they are,
 * while item_id and ac_id feed the detail screen.
 */
package com.dorromex.juhuishop.ui.index.todaykill.tabfragment

class TabBean {

    var ac_id: Int = 0
    var etime: Int = 0
    var remain_etime: Int = 0
    var show: Int = 0
    var stime: Int = 0
    var _id: String = ""
    var item_id: String = ""
    var store_id: String = ""
    var mprice: String = ""
    var price: String = ""
    var name: String = ""
    var thumb: String = ""
    var stock: String = ""
}
