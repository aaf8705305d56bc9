/*
 * A store home goods item. Only id is writable from outside. The other fields are private with
 * getters and cannot be set by other classes.
 */
package com.dorromex.juhuishop.ui.discover

//店铺首页商品
class MyShopHomeListBean {
    var id: String = ""
    private var name: String = ""
    private var thumb: String = ""
    private var price: String = ""
    private var mprice: String = ""
    private var like_count: String = ""//喜欢人数

    fun getName() = name
    fun getThumb() = thumb
    fun getPrice() = price
    fun getMprice() = mprice
    fun getLike_count() = like_count
}
