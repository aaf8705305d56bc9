/*
 * Holds one refund with its store and goods; the nested store and item list start empty, not null.
 */
package com.dorromex.juhuishop.ui.mine.order

//退款/售后列表
class RefundBean {
    var rid: String = ""//退款id
    var order_id: String = ""
    var order_sn: String = ""
    var payment_id: String = ""
    var refund_amount: String = ""
    /**
     * This is the only nullable field here, so code that reads it must handle null.
     */
    var refund_status: String? = null
    var store_info: StoreInfoBean = StoreInfoBean()
    var item_list: List<ItemListBean> = listOf()

    class StoreInfoBean {
        var store_id: String = ""
        var logo: String = ""
    }

    class ItemListBean {
        var name: String = ""
        var thumb: String = ""
        var spec: String = ""
        var quantity: String = ""
        var price: String = ""
    }
}
