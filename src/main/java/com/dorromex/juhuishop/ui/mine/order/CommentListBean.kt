/*
 * Holds one ordered item; @JvmField removes the property getters, so the explicit getters below
 * compile without JVM clashes.
 */
package com.dorromex.juhuishop.ui.mine.order

//订单商品（评价、退款列表）
class CommentListBean {
    var item_id: String = ""
    var price: String = ""
    @JvmField
    var name: String = ""
    @JvmField
    var thumb: String = ""
    @JvmField
    var is_comment: Int = 0//1已评价
    @JvmField
    var is_refund: Int = 0//1已退款

    fun getName() = name
    fun getThumb() = thumb
    fun getIs_comment() = is_comment
    fun getIs_refund() = is_refund
}
