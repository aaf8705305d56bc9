/*
 * Holds one recommended product for RecommendAdapter; prices stay text and buynum is an integer.
 */
package com.dorromex.juhuishop.ui.index

//推荐商品
class RecommendBean {
    var id: String = ""
    var name: String = ""
    var price: String = ""
    var mprice: String = ""
    var thumb: String = ""
    var buynum : Int = 0
}
