/*
 * Holds one coupon from the coupon list: its name, its amount and norm values as integers, expiry
 * and creation times as strings, an is_get flag, and an optional list of linked items, each with
 * an id, a price and a thumbnail.
 */
package com.dorromex.juhuishop.ui.index.good

class CouponCoreBean {

    var id: String? = null
    var name: String? = null
    var amount: Int = 0
    var norm: Int = 0
    var expire_time: String? = null
    var create_time: String? = null
    var cids: Any? = null
    var coupon_type: String? = null
    var items: String? = null
    var store_id: String? = null
    var is_get: Int = 0
    var item: List<ItemBean>? = null

    class ItemBean {
        var id: String? = null
        var price: String? = null
        var thumb: String? = null
    }

}
