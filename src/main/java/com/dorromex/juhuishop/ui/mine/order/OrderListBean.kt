/*
 * Holds one order in a list with its store and goods; amounts, counts and most flags are text, but
 * is_horse is an Int, so compare each with the right type.
 */
package com.dorromex.juhuishop.ui.mine.order

//订单列表
class OrderListBean {
    var id: String = ""//订单id
    var o_status: String = ""//订单状态
    var payment_id: String = ""
    var payment_money: String = ""
    var store_id: String = ""
    var store_name: String = ""
    var logo: String = ""
    var total_amount: String = ""
    var total_quantity: String = ""
    var is_after: String = ""//1售后中
    var is_horse: Int = 0//1跑马配送
    var refund_type: String = ""
    var horse_status: String = ""
    var horsename: String = ""
    var horsecode: String = ""
    /**
     * Defaults to an empty list, so an order without items iterates nothing.
     */
    var orderItem: List<OrderItemBean> = listOf()

    //订单商品
    class OrderItemBean {
        var store_id: String = ""
        var order_id: String = ""
        var item_id: String = ""
        var name: String = ""
        var thumb: String = ""
        var price: String = ""
        var spec: String = ""
        var quantity: String = ""
    }
}
