/*
 * Mutable holder for one entry of the list response. Every field is a String defaulting to empty,
 * so prices stay text until shown.
 */
package com.dorromex.juhuishop.ui.index.team

class HotTeamBean {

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
    var newlabel: String = ""
}
