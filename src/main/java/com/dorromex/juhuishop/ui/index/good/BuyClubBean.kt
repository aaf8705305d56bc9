/*
 * Group-buy checkout data. It holds a single items entry rather than a list, unlike the cart
 * checkout.
 */
package com.dorromex.juhuishop.ui.index.good

//拼团结算接口结果数据（商品、收货地址同普通结算）
class BuyClubBean {
    var delivery_fee: Int = 0//运费
    var total_price: String = ""
    var items: BuyGoodsDelBean.ItemsBean = BuyGoodsDelBean.ItemsBean()
    var receiver: BuyGoodsDelBean.ReceiverBean? = null
}
