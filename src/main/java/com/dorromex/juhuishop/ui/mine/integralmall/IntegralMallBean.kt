/*
 * Holds one points-mall goods entry, used both in the grid and in the details screen. Every field
 * is a nullable String except images, which defaults to an empty list.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

/**
 * 积分商城
 */
class IntegralMallBean{
    var id: String?= null
    var thumb: String?= null
    var name: String?= null
    var market_points: String?= null
    var market_ticket: String?= null
    var stock: String?= null
    var images: List<String> = listOf()//详情轮播图
}
