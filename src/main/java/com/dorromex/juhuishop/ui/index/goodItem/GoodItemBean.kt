/*
 * Holds one goods item for a list; ids, prices and the like count stay as text.
 */
package com.dorromex.juhuishop.ui.index.goodItem

//好物商品
class GoodItemBean {
    var id: String = ""
    var name: String = ""
    var thumb: String = ""
    var price: String = ""
    var mprice: String = ""
    var likeCount: String = ""//喜欢人数
}
