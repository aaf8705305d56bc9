/*
 * Holds one order's detail: totals, the ship-to address, payment data and the goods. The nested
 * objects and the list start as empty instances, so reading them before they are filled gives
 * empty text, not a null error. Every amount is text and must be parsed before any arithmetic.
 */
package com.dorromex.juhuishop.ui.mine.order

//订单详情
class UserOrderInfoBean {
    var id: String = ""
    var o_status: String = ""//订单状态
    var order_sn: String = ""
    var create_time: String = ""
    var payment_time: String = ""//"0"未支付
    var payment_id: String = ""
    var store_id: String = ""
    var store_name: String = ""
    var logo: String = ""
    var count_amount: String = ""
    /**
     * Coupon and delivery amounts appear both here and in PaymentBean; nothing in this class links
     * the two sets of fields.
     */
    var coupon_amount: String = ""
    var platform_coupon: String = ""
    var delivery_fee: String = ""
    var delivery_name: String = ""
    var total_amount: String = ""
    var total_price: String = ""
    var is_after: String = ""
    var item_ids: String = ""
    var refund_type: String = ""
    /**
     * Unlike is_after, which is text, this flag is an Int.
     */
    var is_horse: Int = 0//1跑马配送
    var order_ship: OrderShipBean = OrderShipBean()//收货信息
    var payment: PaymentBean = PaymentBean()//支付信息
    var item_list: List<ItemListBean> = listOf()

    class OrderShipBean {
        var ship_uname: String = ""
        var ship_mobile: String = ""
        var ship_area: String = ""
        var ship_address: String = ""
    }

    class PaymentBean {
        var payment_type: String = ""//wechatpay/alipay/unionpay
        var coupon_amount: String = ""
        var platform_coupon: String = ""
        var payment_amount: String = ""
        var delivery_fee: String = ""
    }

    class ItemListBean {
        var item_id: String = ""
        var name: String = ""
        var thumb: String = ""
        var spec: String = ""
        var quantity: String = ""
        var price: String = ""
    }
}
