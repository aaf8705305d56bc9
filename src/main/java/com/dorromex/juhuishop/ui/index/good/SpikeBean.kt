package com.dorromex.juhuishop.ui.index.good

//商品是否在秒杀中
class SpikeBean {
    var is_skill: Int = 0//1秒杀中
    var ac_id: String = ""//秒杀活动id
}
