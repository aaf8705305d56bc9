/*
 * Plain mutable data holder for one after-sale record: the order and refund fields, nested store
 * details and a list of item entries. Every field is nullable except is_horse and horsename, which
 * default to 0 and an empty string.
 */
package com.dorromex.juhuishop.ui.mine.order

class AfterSaleListBean {

    var rid: String? = null
    var order_id: String? = null
    var item_ids: String? = null
    var refund_type: String? = null
    var refund_status: String? = null
    var payment_id: String? = null
    var store_info: StoreInfoBean? = null
    var item_list: List<ItemListBean>? = null
    var refund_sn: String? = null

    var is_horse: Int = 0
    var horsename: String = ""

    /**
     * Store details nested in the record; is_follow defaults to 0 rather than null.
     */
    class StoreInfoBean {

        var store_id: String? = null
        var store_name: String? = null
        var logo: String? = null
        var follow_count: String? = null
        var is_follow: Int = 0
    }

    class ItemListBean {

        var item_id: String? = null
        var name: String? = null
        var thumb: String? = null
        var price: String? = null
        var quantity: String? = null
        var spec: String? = null
    }
}
