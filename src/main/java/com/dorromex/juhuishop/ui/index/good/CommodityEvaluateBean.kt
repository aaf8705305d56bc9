/*
 * One goods review. All fields are strings except the image list, and the nickname and images may
 * be null.
 */
package com.dorromex.juhuishop.ui.index.good

//商品评价
class CommodityEvaluateBean {
    var avatar: String = ""
    var nickname: String? = null
    var content: String = ""
    var create_time: String = ""//时间戳
    var star_amount: String = ""//1-5星
    var image1: List<String>? = null//评价图片
}
