/*
 * Holds one item record as mutable properties; each text field defaults to an empty string and
 * ac_id and ac_status default to 0, so no field reads as null.
 */
package com.dorromex.juhuishop.ui.index

class JoinBean {
    var id: String = ""
    var uid: String = ""
    var supplier_id: String = ""
    var store_id: String = ""
    var store_cid: String = ""
    var category: String = ""
    var name: String = ""
    var subname: String = ""
    var number: String = ""
    var price: String = ""
    var mprice: String = ""
    var stock: String = ""
    var thumb: String = ""
    var num: String = ""
    var join_price: String = ""
    var ac_id: Int = 0
    var ac_status: Int = 0
    var cover_path: String = ""
}
