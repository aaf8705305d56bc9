/*
 * Holds one exchange record; from outside, only id and status can be set.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

//积分兑换记录
class ExchangeRecordsBean {
    var id: String = ""
    @JvmField
    var status: String = ""//1待发货 2待收货 3已完成
    private var order_sn: String = ""
    private var name: String = ""
    private var thumb: String = ""

    fun getStatus() = status
    fun getOrder_sn() = order_sn
    fun getName() = name
    fun getThumb() = thumb
}
