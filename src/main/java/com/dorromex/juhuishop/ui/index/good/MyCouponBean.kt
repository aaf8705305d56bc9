/*
 * Holds a coupon summary of total, unused, used and expired counts, all kept as strings, plus a
 * nullable list of coupons that each carry status, amount, expiry and creation fields.
 */
package com.dorromex.juhuishop.ui.index.good

class MyCouponBean {
    var all_count: String="";
    var unused_count: String="";
    var use_count: String="";
    var expire_count: String="";
    var list: List<ListBean>? = null

    class ListBean {
        var id: String=""
        var status: String = ""
        var number: String = ""
        var name: String = ""
        var amount: String = ""
        var norm: String = ""
        var expire_time: String = ""
        var is_expire: String = ""
        var amount_type: String = ""
        var create_time: String = ""
    }
}
